/*
 * Drives the start-up checks, the two notice lists and the profile, settings and about screens as
 * user 1001, whose login setUp stores after it resets the server. Screens are built with
 * LoginJobsTest.open, so tearDown calls closeAll and also clears the bowl.location system property
 * that the location tests set. Navigation goes through next, which taps, checks the class that was
 * started and opens it with that same intent, so the opened screen sees exactly the extras the app
 * passed. Asynchronous replies are awaited by polling TestServer.waitFor on a visible effect, such
 * as a toast, a view's text or visibility, or an alert found by its title.
 */
package com.ixrotra.bowl.personal;

import static com.ixrotra.bowl.personal.AccountJobsTest.settings;
import static com.ixrotra.bowl.personal.LoginJobsTest.closeAll;
import static com.ixrotra.bowl.personal.LoginJobsTest.count;
import static com.ixrotra.bowl.personal.LoginJobsTest.fragment;
import static com.ixrotra.bowl.personal.LoginJobsTest.open;
import static com.ixrotra.bowl.personal.LoginJobsTest.screen;
import static com.ixrotra.bowl.personal.LoginJobsTest.startedBy;
import static com.ixrotra.bowl.personal.LoginJobsTest.text;
import static com.ixrotra.bowl.personal.LoginJobsTest.toastOf;
import static com.ixrotra.bowl.personal.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrotra.bowl.personal.activity.AboutActivity;
import com.ixrotra.bowl.personal.activity.BasicEditLinkActivity;
import com.ixrotra.bowl.personal.activity.BasicEditNameActivity;
import com.ixrotra.bowl.personal.activity.BasicInfoActivity;
import com.ixrotra.bowl.personal.activity.BasicInfoHeader;
import com.ixrotra.bowl.personal.activity.FeedBackActivity;
import com.ixrotra.bowl.personal.activity.JobNoticeActivty;
import com.ixrotra.bowl.personal.activity.MainActivity;
import com.ixrotra.bowl.personal.activity.SettingActivity;
import com.ixrotra.bowl.personal.activity.SystemNoticeActivty;
import com.ixrotra.bowl.personal.activity.UerAgreementActivity;
import com.ixrotra.bowl.personal.customview.ShareDialog;
import com.ixrotra.bowl.personal.fragment.MessageFragment;
import com.ixrotra.bowl.personal.fragment.MineFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Start checks S8/S9, notices M1/M2 and the Mine jobs P1..P9 for user 1001 against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        // Every test here runs as verified user 1001; this login is stored before any screen is
        // built.
        TestServer.loginAs("1001", "1");
    }

    @After
    public void tearDown() {
        // Destroys every screen built through open, so none outlives the test; the property is
        // cleared so a value set by one test does not reach the next.
        closeAll();
        System.clearProperty("bowl.location");
    }

    /** Taps the view and opens the screen it starts, with the intent it was started with. */
    private static <T extends Activity> T next(Activity from, View tap, Class<T> type) {
        Intent intent = startedBy(from, tap);
        // Fails here when the tap starts a different screen, before anything is built.
        assertEquals(type.getName(), screen(intent));
        return open(type, intent);
    }

    /** The app from its main screen, the given bottom tab tapped; returns that tab's fragment. */
    private static <T extends Fragment> T tab(MainActivity main, int tabId, Class<T> type) {
        // Drains before and after the tap, so both the tab switch and the fragment change it posts
        // have run before the lookup. The result is null if the tab shows a fragment of another
        // type.
        ShadowLooper.idleMainLooper();
        main.findViewById(tabId).performClick();
        ShadowLooper.idleMainLooper();
        return fragment(main, type);
    }

    private static List<String> texts(View view, List<String> into) {
        // Collects the text of every TextView below the view, depth first and in child order;
        // other leaves are skipped. Buttons and edit fields are TextViews, so their texts are
        // included too.
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** The shown alert with this title; not just the latest one, as a later reply may open another. */
    private static AlertDialog awaitAlert(String title) {
        // A one-element array lets the lambda pass the match out.
        AlertDialog[] found = new AlertDialog[1];
        TestServer.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only a showing AlertDialog whose title equals the given one matches;
                // String.valueOf turns a missing title into the text null.
                if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** BasicInfoActivity as MineFragment opens it for 1001 (P1 checks those extras). */
    private BasicInfoActivity basicInfo() {
        // These extras match those that p1 shows the profile tab passing for 1001; cover is a full
        // URL on the test server.
        return open(BasicInfoActivity.class, new Intent().putExtra("cover", server.url() + "uploads/u1001.jpg")
                .putExtra("nickname", "张三").putExtra("mobile", "13800000001"));
    }

    @Test
    public void s8_newerVersionAtStartIsOffered() {
        open(MainActivity.class, null);
        // The main screen's start-up version check offers the stored update, with its update text
        // as the alert message.
        assertEquals(server.store().version.update_content, shadowOf(awaitAlert("发现新版本")).getMessage().toString());
    }

    @Test
    public void s8_equalVersionNotOfferedAndForcedUpdateDeclinedClosesApp() {
        server.store().version.version_code = 20181228;
        // At this stored version code, the about screen shows its no-update text and hides the
        // update marker, and tapping the row only toasts.
        AboutActivity about = open(AboutActivity.class, null);
        // Visibility of this text tells when the version reply has arrived.
        TestServer.waitFor(() -> about.findViewById(R.id.tv_version_update).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, about.findViewById(R.id.view_version_update).getVisibility());
        assertEquals("暂无新版本", toastOf(about.findViewById(R.id.rl_version_update)));

        server.store().version.version_code = 20190301;
        server.store().version.update_forced = 1;
        MainActivity main = open(MainActivity.class, null);
        awaitAlert("发现新版本").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // With a higher code and update_forced set to 1, declining the offered update finishes the
        // main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void s9_locationReportedAtStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fix is given as latitude, longitude and place name; with the permission granted, the
        // reported coordinates end up on the stored user.
        System.setProperty("bowl.location", "39.1234,117.4321,天津");
        open(MainActivity.class, null);
        TestServer.waitFor(() -> "位置已更新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(39.1234, server.store().user("1001").lat, 1e-9);
        assertEquals(117.4321, server.store().user("1001").lng, 1e-9);
    }

    @Test
    public void s9_locationFailureAndPermanentDenialAreShown() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A value that is not a fix makes locating fail; the failure toast is shown and the stored
        // latitude keeps its seeded value.
        System.setProperty("bowl.location", "nowhere");
        open(MainActivity.class, null);
        TestServer.waitFor(() -> "获取位置失败,定位权限已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(39.0842, server.store().user("1001").lat, 1e-9);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = open(MainActivity.class, null);
        // Delivers a denial for request code 3000 straight to the screen, as the permission dialog
        // would; the screen answers with an alert that points to the app settings.
        main.onRequestPermissionsResult(3000, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("推荐视频需要定位权限,请前往应用设置页面开启",
                shadowOf(awaitAlert("权限申请")).getMessage().toString());
    }

    /** Opens the notices row of the Messages tab and returns the texts the notice screen lists. */
    private static List<String> notices(int row, Class<? extends Activity> type) {
        // Each call builds its own main screen. Row 0 leads to work notices and row 1 to system
        // notices, as m1 and m2 show.
        MainActivity main = open(MainActivity.class, null);
        MessageFragment messages = tab(main, R.id.tv_message, MessageFragment.class);
        RecyclerView list = messages.getView().findViewById(R.id.recylerview);
        // getChildAt takes a child that is already laid out, so the row must be on screen after
        // the tab switch.
        View rowView = list.getChildAt(row);
        Activity screen = next(main, rowView.findViewById(R.id.rl_content), type);
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // Waits until the adapter has data rows and the list has laid-out children, so the texts
        // collected come from real rows.
        TestServer.waitFor(() -> count(rows) > 0 && rows.getChildCount() > 0);
        return texts(rows, new ArrayList<>());
    }

    @Test
    public void m1_systemNotices() {
        List<String> shown = notices(1, SystemNoticeActivty.class);
        // shown.toString() is the failure message, so a failing check lists every text that was
        // found.
        assertTrue(shown.toString(), shown.contains("欢迎使用饭碗"));
        assertTrue(shown.contains("2018-12-02 09:00"));
        assertFalse(shown.contains("您投递的「收银员」岗位已被商户查看"));
    }

    @Test
    public void m2_workNotices() {
        List<String> shown = notices(0, JobNoticeActivty.class);
        assertTrue(shown.toString(), shown.contains("您投递的「收银员」岗位已被商户查看"));
        assertTrue(shown.contains("岗位通知"));
        assertFalse(shown.contains("欢迎使用饭碗"));
    }

    @Test
    public void p1_profileSummaryRefreshesAndOpensBasicInfo() {
        // The telephone differs from the mobile number; the header tap below passes the telephone
        // as the mobile extra.
        server.store().user("1001").telephone = "13911110000";
        MainActivity main = open(MainActivity.class, null);
        View mine = tab(main, R.id.tv_mine, MineFragment.class).getView();
        TestServer.waitFor(() -> "张三".equals(text(mine, R.id.tv_name)));
        // The counts and the balance come from the server's seeded data for 1001.
        assertEquals("3获赞", text(mine, R.id.tv_zan));
        assertEquals("2关注", text(mine, R.id.tv_follow));
        assertEquals("2粉丝", text(mine, R.id.tv_fans));
        assertEquals("500.00", text(mine, R.id.tv_money));

        server.store().user("1001").nickname = "张三丰";
        // Tapping the tab again reloads the summary, so the changed nickname shows on the same
        // view.
        tab(main, R.id.tv_mine, MineFragment.class);
        TestServer.waitFor(() -> "张三丰".equals(text(mine, R.id.tv_name)));

        // Clears screens that were started earlier, so startedBy sees the intent from the header
        // tap.
        shadowOf(main).clearNextStartedActivities();
        Intent info = startedBy(main, mine.findViewById(R.id.img_header));
        assertEquals(BasicInfoActivity.class.getName(), screen(info));
        assertEquals(server.url() + "uploads/u1001.jpg", info.getStringExtra("cover"));
        assertEquals("张三丰", info.getStringExtra("nickname"));
        assertEquals("13911110000", info.getStringExtra("mobile"));
    }

    @Test
    public void p1_expiredSessionShowsServerMessage() {
        // With no valid tokens the profile request is refused; the server's message is toasted and
        // the name stays empty.
        server.store().tokens.clear();
        MainActivity main = open(MainActivity.class, null);
        View mine = tab(main, R.id.tv_mine, MineFragment.class).getView();
        TestServer.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(mine, R.id.tv_name));
    }

    @Test
    public void p2_saveAvatarToAlbumThenPickANewOne() throws Exception {
        BasicInfoActivity info = basicInfo();
        BasicInfoHeader header = next(info, info.findViewById(R.id.rl_img), BasicInfoHeader.class);
        ShadowLooper.idleMainLooper();
        header.findViewById(R.id.btn_menu).performClick();
        // The menu is a popup window, and its save row stores the avatar in the album.
        View save = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_save);
        assertEquals("已保存至相册", toastOf(save));

        header.findViewById(R.id.btn_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        // The album row starts a picker for a result; the test answers it with a file it writes
        // itself.
        Intent pick = shadowOf(header).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 JPEG written with ImageIO, so the upload carries real image bytes.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(header).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestServer.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String cover = server.store().user("1001").cover;
        // A successful upload replaces the cover with a new stored path, and the server kept its
        // bytes.
        assertNotEquals("uploads/u1001.jpg", cover);
        assertTrue(server.file(cover).length > 0);

        // without a connection the next upload says it failed
        TestServer.cutOff();
        header.findViewById(R.id.btn_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        Intent again = shadowOf(header).getNextStartedActivityForResult().intent;
        // With the connection cut, the same picked file ends in the failure toast, and the stored
        // cover keeps the first upload.
        shadowOf(header).receiveResult(again, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestServer.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cover, server.store().user("1001").cover);
    }

    @Test
    public void p3_changeNickname() {
        BasicInfoActivity info = basicInfo();
        BasicEditNameActivity edit = next(info, info.findViewById(R.id.rl_name), BasicEditNameActivity.class);
        type(edit, R.id.ed_name, "张三丰");
        // Saving toasts, closes the editor and updates the info screen's name without reopening
        // it.
        assertEquals("昵称保存成功", toastOf(edit.findViewById(R.id.btn_menu)));
        assertTrue(edit.isFinishing());
        assertEquals("张三丰", server.store().user("1001").nickname);
        assertEquals("张三丰", text(info, R.id.tv_name));
    }

    @Test
    public void p4_changeContactPhone() {
        BasicInfoActivity info = basicInfo();
        BasicEditLinkActivity edit = next(info, info.findViewById(R.id.rl_link), BasicEditLinkActivity.class);
        assertEquals("13800000001", text(edit, R.id.ed_phone));
        type(edit, R.id.ed_phone, "13912345678");
        assertEquals("联系电话保存成功", toastOf(edit.findViewById(R.id.btn_menu)));
        assertTrue(edit.isFinishing());
        assertEquals("13912345678", server.store().user("1001").telephone);
        // Only the telephone changes; the mobile number stays as it was.
        assertEquals("13800000001", server.store().user("1001").mobile);
        assertEquals("13912345678", text(info, R.id.tv_link));
    }

    @Test
    public void p3p4_editorsCheckLocally() {
        BasicEditNameActivity name = open(BasicEditNameActivity.class, new Intent().putExtra("nickname", "张三"));
        View saveName = name.findViewById(R.id.btn_menu);
        // Blank input counts as empty. The unchanged value and a one-character name are refused
        // too, and the server values checked at the end stay as they were.
        type(name, R.id.ed_name, "   ");
        assertEquals("昵称不能为空", toastOf(saveName));
        type(name, R.id.ed_name, "张三");
        assertEquals("你未做任何改动", toastOf(saveName));
        type(name, R.id.ed_name, "张");
        assertEquals("昵称至少2个字符", toastOf(saveName));

        BasicEditLinkActivity link = open(BasicEditLinkActivity.class, new Intent().putExtra("mobile", "13800000001"));
        View saveLink = link.findViewById(R.id.btn_menu);
        type(link, R.id.ed_phone, "");
        assertEquals("联系电话不能为空", toastOf(saveLink));
        type(link, R.id.ed_phone, "13800000001");
        assertEquals("你未做任何改动", toastOf(saveLink));
        type(link, R.id.ed_phone, "1380000");
        assertEquals("请填写正确的手机号码", toastOf(saveLink));
        assertEquals("张三", server.store().user("1001").nickname);
        assertEquals("13800000001", server.store().user("1001").telephone);
    }

    @Test
    public void p5_clearCache() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // A 2048-byte file shows as 2.00KB, that is 2048 / 1024 with two decimals.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "video.tmp"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = settings();
        assertEquals("2.00KB", text(settings, R.id.tv_cache));
        settings.findViewById(R.id.rl_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定清理缓存？", ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString());
        confirm.findViewById(R.id.btn_pos).performClick();
        // Waits until the cache directory is empty, then advances 3 s of looper time before the
        // shown size reads 0B.
        TestServer.waitFor(() -> cache.list().length == 0);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("0B", text(settings, R.id.tv_cache));
    }

    @Test
    public void p6_callCustomerService() {
        SettingActivity settings = settings();
        Intent dial = startedBy(settings, settings.findViewById(R.id.rl_phone));
        // The phone row opens the dialer with the service number rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getData().toString());
    }

    @Test
    public void p7_sendFeedback() {
        SettingActivity settings = settings();
        FeedBackActivity feedback = next(settings, settings.findViewById(R.id.rl_feedback), FeedBackActivity.class);
        // The phone field is filled from the login's mobile number, and the server stores both the
        // content and that phone with the feedback.
        assertEquals("13800000001", text(feedback, R.id.ed_phone));
        type(feedback, R.id.ed_text, "视频加载慢");
        assertEquals("您的反馈已经提交", toastOf(feedback.findViewById(R.id.tv_btn)));
        assertTrue(feedback.isFinishing());
        assertEquals("视频加载慢", server.store().feedbacks.get(0).get("content"));
        assertEquals("13800000001", server.store().feedbacks.get(0).get("mobile"));
    }

    @Test
    public void p7_emptyFeedbackIsRefused() {
        FeedBackActivity feedback = open(FeedBackActivity.class, new Intent().putExtra("mobile", "13800000001"));
        // Submit cannot be clicked while the text is empty; any text, even spaces, enables it, and
        // a tap then refuses blank content.
        assertFalse(feedback.findViewById(R.id.tv_btn).isClickable());
        type(feedback, R.id.ed_text, "   ");
        assertTrue(feedback.findViewById(R.id.tv_btn).isClickable());
        assertEquals("请输入反馈内容", toastOf(feedback.findViewById(R.id.tv_btn)));
        assertTrue(server.store().feedbacks.isEmpty());
    }

    @Test
    public void p8_aboutShowsVersionAgreementAndChecksByHand() {
        SettingActivity settings = settings();
        AboutActivity about = next(settings, settings.findViewById(R.id.rl_about), AboutActivity.class);
        assertEquals("当前版本  1.0.0", text(about, R.id.tv_version));
        // Once the check reply has arrived, the about screen shows the update marker and hides the
        // no-update text, which is the opposite of the s8 case at the lower version code.
        TestServer.waitFor(() -> about.findViewById(R.id.view_version_update).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, about.findViewById(R.id.tv_version_update).getVisibility());
        assertEquals(UerAgreementActivity.class.getName(), screen(startedBy(about, about.findViewById(R.id.rl_agreenment))));
        ShadowLooper.idleMainLooper();
        // A manual check from the about row offers the same update alert as the start-up check.
        about.findViewById(R.id.rl_version_update).performClick();
        assertEquals(server.store().version.update_content, shadowOf(awaitAlert("发现新版本")).getMessage().toString());
    }

    @Test
    public void p9_shareDialogOpensAndCloses() {
        MainActivity main = open(MainActivity.class, null);
        View mine = tab(main, R.id.tv_mine, MineFragment.class).getView();
        ShadowLooper.idleMainLooper();
        mine.findViewById(R.id.tv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The share action shows a ShareDialog, and its close icon dismisses it.
        assertTrue(share instanceof ShareDialog);
        assertTrue(share.isShowing());
        share.findViewById(R.id.img_close).performClick();
        assertFalse(share.isShowing());
    }
}
