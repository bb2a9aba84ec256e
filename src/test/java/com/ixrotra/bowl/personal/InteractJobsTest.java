/*
 * Tests the personal screens: profiles, follow and fan lists, the like total on the mine page,
 * contacts sync and reporting, each under Robolectric against a fresh local server with user 1001
 * logged in by setUp. Tests open list screens, wait through row() until a reply has filled the row
 * they need, tap buttons, and then check both the screen text and the server's Store. Contacts is
 * a content provider that the contacts tests register under the contacts authority, so the sync
 * reads a fixed phone book. picture() writes a small JPEG so that the report test can attach a
 * real file.
 */
package com.ixrotra.bowl.personal;

import static com.ixrotra.bowl.personal.LoginJobsTest.closeAll;
import static com.ixrotra.bowl.personal.LoginJobsTest.count;
import static com.ixrotra.bowl.personal.LoginJobsTest.open;
import static com.ixrotra.bowl.personal.LoginJobsTest.pullUp;
import static com.ixrotra.bowl.personal.LoginJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.ixrotra.bowl.personal.activity.BusinessCenterActivity;
import com.ixrotra.bowl.personal.activity.EmployeeDetailActivity;
import com.ixrotra.bowl.personal.activity.FansListActivity;
import com.ixrotra.bowl.personal.activity.FollowListActivity;
import com.ixrotra.bowl.personal.activity.MainActivity;
import com.ixrotra.bowl.personal.activity.ReportActivity;
import com.ixrotra.bowl.personal.activity.ReportDetailActivity;
import com.ixrotra.bowl.personal.activity.ShurenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Store;

/** Jobs I3..I8: profile, follow list, fans, likes total, contacts sync, report. */
@RunWith(RobolectricTestRunner.class)
public class InteractJobsTest {

    /**
     * A new server is set for each test, and tests read or change its store directly.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        // Every test starts as 1001; the contacts tests log in again as 1004.
        TestServer.loginAs("1001", "1");
    }

    @After
    public void idle() {
        // Closing all activities keeps screens left open from polling the next test's server.
        closeAll();
    }

    @Test
    public void profileFollowUpdatesCountsAndOnlyThatUsersRows() {
        // Both lists are opened before the profile, so the test can check that a follow made on
        // the profile updates the rows already on screen.
        FollowListActivity follows = open(FollowListActivity.class, new Intent());
        FansListActivity fans = open(FansListActivity.class, new Intent());
        // fans of 张三: 李四 (mutual) and 王五 (not followed back); 王五 is in no row of the follow list
        assertEquals("王五", text(row(fans, 1), R.id.tv_content));
        row(fans, 1).findViewById(R.id.rl_content).performClick();
        EmployeeDetailActivity profile = open(EmployeeDetailActivity.class, shadowOf(fans).getNextStartedActivity());
        TestServer.waitFor(() -> "王五".equals(text(profile, R.id.tv_name)));
        assertEquals("0粉丝", text(profile, R.id.tv_fans));
        assertEquals("关注", text(profile, R.id.btn_follow));

        profile.findViewById(R.id.ly_follow).performClick();
        TestServer.waitFor(() -> "互相关注".equals(text(profile, R.id.btn_follow)));
        // The fans count goes from 0 to 1 only after the server has stored the follow.
        assertEquals("1粉丝", text(profile, R.id.tv_fans));
        assertTrue(server.store().follows("1001", "1003"));
        assertEquals("互相关注", text(row(fans, 1), R.id.tv_follow));
        // Row 1 of the follow list belongs to another user and keeps its state; only 王五's row in
        // the fans list changes.
        assertEquals("已关注", text(row(follows, 1), R.id.tv_follow));

        // Posted work from the first follow is run before the second tap.
        ShadowLooper.idleMainLooper();
        profile.findViewById(R.id.ly_follow).performClick();
        TestServer.waitFor(() -> "关注".equals(text(profile, R.id.btn_follow)));
        assertEquals("0粉丝", text(profile, R.id.tv_fans));
        assertFalse(server.store().follows("1001", "1003"));
        assertEquals("关注", text(row(fans, 1), R.id.tv_follow));
        // 李四's row is untouched by unfollowing 王五.
        assertEquals("互相关注", text(row(fans, 0), R.id.tv_follow));
    }

    @Test
    public void mineShowsTotalLikesAndOpensLists() {
        ActivityController<MainActivity> main = StoreJobsTest.openMine();
        StoreJobsTest.mineView(main, R.id.tv_zan).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 3 is the sum of likes on 张三's videos in the fresh store.
        assertEquals("张三共获得3个赞", text(dialog.getWindow().getDecorView(), R.id.tv_zan));
        dialog.findViewById(R.id.tv_btn).performClick();
        assertFalse(dialog.isShowing());

        // The looper is idled between taps so each click's start is recorded before the next one.
        ShadowLooper.idleMainLooper();
        StoreJobsTest.mineView(main, R.id.tv_follow).performClick();
        assertEquals(FollowListActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        StoreJobsTest.mineView(main, R.id.tv_fans).performClick();
        assertEquals(FansListActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        main.destroy();
    }

    @Test
    public void followListUnfollowsAndFollowsAgain() {
        FollowListActivity list = open(FollowListActivity.class, new Intent());
        assertEquals("关注", text(list, R.id.tv_title));
        assertEquals("赵六", text(row(list, 1), R.id.tv_content));
        assertEquals("已关注", text(row(list, 1), R.id.tv_follow));

        // Tapping on 赵六 (1004) unfollows, and tapping again follows, so the button toggles between
        // the two states through the server each time.
        row(list, 1).findViewById(R.id.ly_follow).performClick();
        TestServer.waitFor(() -> "关注".equals(text(row(list, 1), R.id.tv_follow)));
        assertFalse(server.store().follows("1001", "1004"));

        row(list, 1).findViewById(R.id.ly_follow).performClick();
        TestServer.waitFor(() -> "已关注".equals(text(row(list, 1), R.id.tv_follow)));
        assertTrue(server.store().follows("1001", "1004"));
    }

    @Test
    public void fansListFollowsBack() {
        FansListActivity list = open(FansListActivity.class, new Intent());
        assertEquals("粉丝", text(list, R.id.tv_title));
        assertEquals("关注", text(row(list, 1), R.id.tv_follow));

        // Row 1 is 王五 (1003), a fan who is not followed; following back makes the pair mutual.
        row(list, 1).findViewById(R.id.ly_follow).performClick();
        TestServer.waitFor(() -> "互相关注".equals(text(row(list, 1), R.id.tv_follow)));
        assertTrue(server.store().follows("1001", "1003"));
    }

    @Test
    public void refusedFollowsShowServerMessageAndOwnProfileHasNoFollowBar() {
        // unfollowed on another device after the list loaded
        FollowListActivity list = open(FollowListActivity.class, new Intent());
        // This call waits for the list to load before the store changes, so the row still reads
        // 已关注 while the server no longer holds the follow.
        row(list, 1);
        server.store().follows.removeIf(f -> f.uid.equals("1001") && f.followed_uid.equals("1004"));
        row(list, 1).findViewById(R.id.ly_follow).performClick();
        TestServer.waitFor(() -> "您未关注该用户".equals(ShadowToast.getTextOfLatestToast()));
        // A refused unfollow leaves the row as it was.
        assertEquals("已关注", text(row(list, 1), R.id.tv_follow));

        // followed on another device after the profile loaded
        EmployeeDetailActivity profile = open(EmployeeDetailActivity.class, new Intent().putExtra("id", "1003"));
        TestServer.waitFor(() -> "王五".equals(text(profile, R.id.tv_name)));
        // The follow is added after the profile loaded, so the tap asks to follow again and the
        // server refuses.
        server.store().follows.add(new Store.Follow("1001", "1003"));
        profile.findViewById(R.id.ly_follow).performClick();
        TestServer.waitFor(() -> "您已关注该用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", text(profile, R.id.btn_follow));
        assertEquals("0粉丝", text(profile, R.id.tv_fans));

        // my own profile has no follow bar
        EmployeeDetailActivity own = open(EmployeeDetailActivity.class, new Intent().putExtra("id", "1001"));
        TestServer.waitFor(() -> "张三".equals(text(own, R.id.tv_name)));
        // When the id is the logged-in user's own, the follow bar is hidden.
        assertEquals(View.GONE, own.findViewById(R.id.ly_follow).getVisibility());
    }

    @Test
    public void shurenSyncsContactsOnceAllowedAndOpensProfile() {
        // A second login switches the session to 1004.
        TestServer.loginAs("1004", "1");
        // One item per page makes each contact match a separate page.
        server.perPage = 1;
        // The numbers carry spaces, a +86 prefix and dashes; the store later holds them as plain
        // 11-digit strings.
        Contacts.numbers = Arrays.asList("138 0000 0003", "+86 138-0000-0001");
        // The provider is registered before the screen opens, so its query reaches Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ShurenActivity shuren = open(ShurenActivity.class, new Intent());
        TestServer.waitFor(() -> shuren.findViewById(R.id.ly_empty).getVisibility() == View.VISIBLE);

        shuren.findViewById(R.id.tv_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(shuren).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Robolectric does not deliver the permission answer, so the result callback is called by
        // hand after granting.
        shuren.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        TestServer.waitFor(() -> count(list(shuren)) == 1);
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        // the empty first page had ended paging; after the sync the second page comes on a pull up
        pullUp(list(shuren));
        TestServer.waitFor(() -> count(list(shuren)) == 2);
        // The order matches the provider's rows, and each number is reduced to its digits without
        // the country prefix.
        assertEquals(Arrays.asList("13800000003", "13800000001"), server.store().user("1004").phone_book);
        assertEquals(View.VISIBLE, shuren.findViewById(R.id.refreshLayout).getVisibility());

        assertEquals("张三", text(row(shuren, 0), R.id.tv_title));
        row(shuren, 0).findViewById(R.id.rl_content).performClick();
        Intent next = shadowOf(shuren).getNextStartedActivity();
        assertEquals(EmployeeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The profile is opened with the matched user's id.
        assertEquals("1001", next.getStringExtra("id"));
    }

    @Test
    public void shurenDeniedPermissionAndEmptyPhoneBook() {
        TestServer.loginAs("1004", "1");
        Contacts.numbers = Collections.emptyList();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // without a connection the first load says so and its loading dialog goes away
        TestServer.cutOff();
        open(ShurenActivity.class, new Intent());
        TestServer.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestServer.reconnect();
        ShurenActivity shuren = open(ShurenActivity.class, new Intent());
        TestServer.waitFor(() -> shuren.findViewById(R.id.ly_empty).getVisibility() == View.VISIBLE);

        shuren.findViewById(R.id.tv_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(shuren).getLastRequestedPermission();
        // A denied request shows an alert that sends the user to the app settings, instead of
        // syncing.
        shuren.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("同步需要通讯录权限,请前往应用设置页面开启",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // After the permission is granted, the top button syncs directly.
        ShadowLooper.idleMainLooper();
        shuren.findViewById(R.id.tv_btn_top).performClick();
        // The provider returns no rows, so the sync reports an empty phone book and the empty view
        // stays.
        TestServer.waitFor(() -> "通讯录为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, shuren.findViewById(R.id.ly_empty).getVisibility());
    }

    @Test
    public void reportFromBusinessSendsTargetReasonTextAndPhoto() throws Exception {
        BusinessCenterActivity business = open(BusinessCenterActivity.class,
                new Intent().putExtra("bid", "2002").putExtra("uid", "1002"));
        business.findViewById(R.id.btn_menu).performClick();
        ReportActivity report = open(ReportActivity.class, shadowOf(business).getNextStartedActivity());
        assertEquals("乱收费", text(row(report, 2), R.id.tv_text));
        row(report, 2).performClick();
        // The detail screen is started for a result, so the report screen can learn that it was
        // sent.
        Intent toDetail = shadowOf(report).getNextStartedActivityForResult().intent;
        ReportDetailActivity detail = open(ReportDetailActivity.class, toDetail);
        assertEquals("乱收费", text(detail, R.id.tv_reason));

        ((EditText) detail.findViewById(R.id.ed_reason)).setText("面试收取押金");
        GridView grid = detail.findViewById(R.id.gridview);
        // Item 0 of the photo grid starts the picker for a result.
        grid.performItemClick(null, 0, 0);
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // The grid grows to two cells once a photo is attached.
        assertEquals(2, grid.getAdapter().getCount());

        detail.findViewById(R.id.tv_btn).performClick();
        TestServer.waitFor(detail::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = server.store().reports.get(0);
        assertEquals("business", sent.get("type"));
        assertEquals("2002", sent.get("target_id"));
        assertEquals("乱收费", sent.get("reason"));
        assertEquals("面试收取押金", sent.get("content"));
        // The photo reaches the server Base64-encoded, so decoding it must give some bytes.
        assertTrue(Base64.getDecoder().decode(sent.get("photos")).length > 0);
        shadowOf(report).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        // When the detail returns its result, the report screen finishes too.
        assertTrue(report.isFinishing());
    }

    @Test
    public void reportWithoutTextShowsServerMessage() {
        ReportActivity report = open(ReportActivity.class, new Intent().putExtra("type", "video").putExtra("target_id", "5002"));
        row(report, 0).performClick();
        ReportDetailActivity detail = open(ReportDetailActivity.class, shadowOf(report).getNextStartedActivityForResult().intent);
        detail.findViewById(R.id.tv_btn).performClick();
        // The empty content is sent and the server refuses it, so the message shown comes from the
        // reply.
        TestServer.waitFor(() -> "请详细描述举报内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertTrue(server.store().reports.isEmpty());
    }

    /** The device's phone book: one phone row per number. */
    public static class Contacts extends ContentProvider {
        /**
         * Set by each test before the provider is registered; a null list makes query throw a
         * NullPointerException.
         */
        static List<String> numbers;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor offers only the display name and number columns; each row uses the same
            // name with one number, in list order.
            MatrixCursor cursor = new MatrixCursor(new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String number : numbers) {
                cursor.addRow(new Object[]{"熟人", number});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is used by the sync; the other operations return null or zero and change
            // nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** Row i of the screen's list, once its reply has arrived, laid out as shown now. */
    private static View row(Activity activity, int i) {
        RecyclerView list = list(activity);
        // Waiting until the count exceeds i means the reply that fills row i has arrived before
        // the row is scrolled to and read.
        TestServer.waitFor(() -> count(list) > i);
        return LoginJobsTest.row(list, i);
    }

    private static File picture() throws Exception {
        // A fixed name in the cache directory is overwritten on each call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40×30 bitmap compressed at JPEG quality 90 gives a small, non-empty file;
            // try-with-resources closes the stream before the file is used.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
