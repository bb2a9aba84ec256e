/*
 * Drives the store screens against the in-process ApiServer, checking what they show and what
 * their clicks start. It covers user 1001, whose record holds store 2001, and user 1003, whom the
 * server answers as belonging to no store. Each test starts from fresh server data logged in as
 * 1001, switches user with loginAs before opening screens where needed, and reads or edits the
 * server's records through server.store(). Screens are built directly with Robolectric or reached
 * through the Mine tab of the main screen. Results are awaited with TestServer.waitFor on a text,
 * a toast or a dialog rather than by fixed delays.
 */
package com.ixrotra.bowl.personal;

import static com.ixrotra.bowl.personal.LoginJobsTest.fragment;
import static com.ixrotra.bowl.personal.LoginJobsTest.startedBy;
import static com.ixrotra.bowl.personal.LoginJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrotra.bowl.personal.activity.BusinessCenterActivity;
import com.ixrotra.bowl.personal.activity.MainActivity;
import com.ixrotra.bowl.personal.activity.ResumeVideoActivity;
import com.ixrotra.bowl.personal.activity.StationDetailActivity;
import com.ixrotra.bowl.personal.fragment.MineFragment;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.videoplay.VideoActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Store;

/** Store centre, other businesses, job detail, QR join, quitting, store photos and videos (B1..B6). */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    /**
     * Kept so tests can read and change the server's records directly through store().
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        // Logs in as user 1001 with "1" as the second argument; tests that need another user log
        // in again before opening screens.
        TestServer.loginAs("1001", "1");
    }

    @After
    public void idle() {
        // The scan text set by the B4 tests would otherwise leak into later tests.
        System.clearProperty("bowl.scan.text");
        ShadowLooper.idleMainLooper();
    }

    // ---------------------------------------------------------------- B1 my workplace

    @Test
    public void b1_myWorkplaceOpensFromMine() {
        // The Mine tab's store button must start the store centre with SourceFlag MineFragment,
        // the same flag openMyStore() passes.
        ActivityController<MainActivity> main = openMine();
        Intent next = startedBy(main.get(), mineView(main, R.id.tv_fanwan));
        assertEquals(BusinessCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MineFragment", next.getStringExtra("SourceFlag"));

        ActivityController<BusinessCenterActivity> c = Robolectric.buildActivity(BusinessCenterActivity.class, next).setup();
        BusinessCenterActivity a = c.get();
        // The name shows only after the reply arrives, so the wait is on it before the other
        // fields are read.
        TestServer.waitFor(() -> "某某餐厅".equals(text(a, R.id.tv_name)));
        assertEquals("天津市河西区友谊路1号", text(a, R.id.tv_address));
        assertEquals("已认证", text(a, R.id.rzh_btn_already));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ly_bottom).getVisibility());
        assertEquals(3, ((AdapterView<?>) a.findViewById(R.id.gridview)).getAdapter().getCount());
        // Rows are built straight from the jobs page's adapter rather than found on screen, so the
        // checks do not depend on the list's layout pass.
        ListView jobs = page(a, 0).getView().findViewById(R.id.listview);
        View row = jobs.getAdapter().getView(0, null, jobs);
        assertEquals("服务员", text(row, R.id.tv_job));
        assertEquals("3000-5000/月", text(row, R.id.tv_money));
        assertEquals("3人", text(row, R.id.tv_num));
        assertEquals("200元/人", text(row, R.id.tv_reward));
        // Clicking the first row opens its job detail with the job id and passes SourceFlag on
        // unchanged.
        jobs.performItemClick(row, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(StationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3001", detail.getStringExtra("id"));
        assertEquals("MineFragment", detail.getStringExtra("SourceFlag"));
        c.destroy();
        main.destroy();
    }

    @Test
    public void b1_withoutStoreTheGateRefusesAndTheScreenCloses() {
        // User 1003 has no store, so the button stops at a toast with the server message and
        // starts nothing.
        TestServer.loginAs("1003", "1");
        ActivityController<MainActivity> main = openMine();
        mineView(main, R.id.tv_fanwan).performClick();
        TestServer.waitFor(() -> "您还未入职任何商户".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        main.destroy();

        // code -10 on the screen itself: a dialog with the server message whose OK closes the screen
        ActivityController<BusinessCenterActivity> c = Robolectric.buildActivity(BusinessCenterActivity.class,
                new Intent().putExtra("SourceFlag", "MineFragment")).setup();
        Dialog dialog = waitForDialog("您还未入职任何商户");
        // When the load is refused, the top info block and the bottom bar never become visible.
        assertEquals(View.GONE, c.get().findViewById(R.id.rl_top_info).getVisibility());
        assertEquals(View.GONE, c.get().findViewById(R.id.ly_bottom).getVisibility());
        dialog.findViewById(R.id.btn_pos).performClick();
        assertTrue(c.get().isFinishing());
        c.destroy();
    }

    // ---------------------------------------------------------------- B2 another business

    @Test
    public void b2_otherBusinessShowsItsOpenJobs() {
        // Round-tripping job 3004 through Gson gives an independent copy, so changing its id and
        // clearing its sex leaves the stored 3004 as it was. The copy, 3009, is appended to the
        // server's job list.
        Store.Job open = new Gson().fromJson(new Gson().toJson(server.store().job("3004")), Store.Job.class);
        open.id = "3009";
        open.sex = null;
        server.store().jobs.add(open);
        ActivityController<BusinessCenterActivity> c = Robolectric.buildActivity(BusinessCenterActivity.class,
                new Intent().putExtra("bid", "2002").putExtra("uid", "1002")).setup();
        BusinessCenterActivity a = c.get();
        TestServer.waitFor(() -> "津门超市".equals(text(a, R.id.tv_name)));
        assertEquals("认证中", text(a, R.id.rzh_btn_already));
        // For another business the centre hides the bottom bar and shows the menu button instead.
        assertEquals(View.GONE, a.findViewById(R.id.ly_bottom).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_menu).getVisibility());
        ListView jobs = page(a, 0).getView().findViewById(R.id.listview);
        View first = jobs.getAdapter().getView(0, null, jobs);
        View second = jobs.getAdapter().getView(1, null, jobs);
        assertEquals("收银员", text(first, R.id.tv_job));
        assertEquals("面议", text(first, R.id.tv_money));
        assertEquals("只限女性", text(first, R.id.tv_sex));
        assertEquals("18-40岁", text(first, R.id.tv_age));
        assertEquals("推荐人：李四", text(first, R.id.tv_recommend_name));
        assertEquals("年龄不限", text(second, R.id.tv_age));
        assertEquals("3500-4500/月", text(second, R.id.tv_money));

        // The row's apply button opens the resume video screen with the business id, the row's job
        // id and its referee, the same extras b3 builds by hand.
        first.findViewById(R.id.tv_together).performClick();
        Intent deliver = shadowOf(a).getNextStartedActivity();
        assertEquals(ResumeVideoActivity.class.getName(), deliver.getComponent().getClassName());
        assertEquals("2002", deliver.getStringExtra("bid"));
        assertEquals("3003", deliver.getStringExtra("job_id"));
        assertEquals("1002", deliver.getStringExtra("referee_uid"));
        // The row's own click opens the detail with the referee's name, and with no SourceFlag
        // because this centre was not opened from Mine.
        jobs.performItemClick(first, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(StationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3003", detail.getStringExtra("id"));
        assertEquals("李四", detail.getStringExtra("referee_nickname"));
        assertNull(detail.getStringExtra("SourceFlag"));
        // a row reused for a job with no sex requirement shows none
        assertEquals("", text(jobs.getAdapter().getView(2, first, jobs), R.id.tv_sex));

        // re-created (e.g. turned), the jobs page still knows the business
        c.recreate();
        // recreate() replaces the activity, so the new instance is read from the controller and
        // the wait starts again.
        BusinessCenterActivity again = c.get();
        TestServer.waitFor(() -> "津门超市".equals(text(again, R.id.tv_name)));
        ListView kept = page(again, 0).getView().findViewById(R.id.listview);
        // Building a row from the restored page's adapter and clicking apply checks that the page,
        // not only the activity, got its business id back.
        kept.getAdapter().getView(0, null, kept).findViewById(R.id.tv_together).performClick();
        assertEquals("2002", shadowOf(again).getNextStartedActivity().getStringExtra("bid"));
        c.destroy();

        // An unknown business id is answered with an error toast; nothing else is checked for it.
        ActivityController<BusinessCenterActivity> unknown = Robolectric.buildActivity(BusinessCenterActivity.class,
                new Intent().putExtra("bid", "2999").putExtra("uid", "1002")).setup();
        TestServer.waitFor(() -> "商户不存在".equals(ShadowToast.getTextOfLatestToast()));
        unknown.destroy();
    }

    // ---------------------------------------------------------------- B3 job detail

    @Test
    public void b3_jobDetailStartsAnApplication() {
        // Extras as another business's job row puts them.
        Intent fromBusiness = new Intent().putExtra("bid", "2002").putExtra("id", "3003")
                .putExtra("referee_uid", "1002").putExtra("referee_nickname", "李四");
        StationDetailActivity a = Robolectric.buildActivity(StationDetailActivity.class, fromBusiness).setup().get();
        TestServer.waitFor(() -> "收银员".equals(text(a, R.id.tv_job)));
        assertEquals("面议", text(a, R.id.tv_money));
        assertEquals("2人", text(a, R.id.tv_num));
        assertEquals("只限女性", text(a, R.id.tv_sex));
        assertEquals("18-40岁", text(a, R.id.tv_age));
        assertEquals("天津市南开区鞍山西道8号", text(a, R.id.tv_address));
        assertEquals("赏金：100元/人", text(a, R.id.tv_reward));
        assertEquals("推荐人：李四", text(a, R.id.tv_recommend_name));
        a.findViewById(R.id.tv_together).performClick();
        Intent deliver = shadowOf(a).getNextStartedActivity();
        assertEquals(ResumeVideoActivity.class.getName(), deliver.getComponent().getClassName());
        assertEquals("3003", deliver.getStringExtra("job_id"));
        assertEquals("1002", deliver.getStringExtra("referee_uid"));

        // own store flavour: store/jobinfo, no referee bar
        StationDetailActivity own = Robolectric.buildActivity(StationDetailActivity.class,
                new Intent().putExtra("id", "3002").putExtra("SourceFlag", "MineFragment")).setup().get();
        // In the own-store flavour, id 3002 is read from the user's store. Its salary text has no
        // per-month suffix and the bottom bar stays hidden.
        TestServer.waitFor(() -> "厨师".equals(text(own, R.id.tv_job)));
        assertEquals("6000-8000", text(own, R.id.tv_money));
        assertEquals("只限男性", text(own, R.id.tv_sex));
        assertEquals(View.GONE, own.findViewById(R.id.ly_bottom).getVisibility());
    }

    @Test
    public void b3_refusedDetails() {
        // An unknown job id ends in an error toast.
        Robolectric.buildActivity(StationDetailActivity.class, new Intent().putExtra("id", "3999")).setup();
        TestServer.waitFor(() -> "岗位不存在".equals(ShadowToast.getTextOfLatestToast()));

        // User 1003 has no store, so the own-store detail is refused with a dialog and its content
        // stays hidden.
        TestServer.loginAs("1003", "1");
        StationDetailActivity a = Robolectric.buildActivity(StationDetailActivity.class,
                new Intent().putExtra("id", "3001").putExtra("SourceFlag", "MineFragment")).setup().get();
        Dialog dialog = waitForDialog("您还未入职任何商户");
        assertEquals(View.GONE, a.findViewById(R.id.fl_content).getVisibility());
        dialog.findViewById(R.id.btn_pos).performClick();
        assertTrue(a.isFinishing());
    }

    // ---------------------------------------------------------------- B4 QR join

    @Test
    public void b4_joinStoreByScanningItsCode() {
        // User 1003 has no store yet, so the join goes through once the confirmation dialog is
        // accepted.
        TestServer.loginAs("1003", "1");
        ActivityController<MainActivity> main = openMine();
        // The scan click takes its result from this property, which idle() clears after the test.
        System.setProperty("bowl.scan.text", "fanwan/S2001");
        mineView(main, R.id.tv_sao).performClick();
        waitForDialog("确定加入？").findViewById(R.id.btn_pos).performClick();
        TestServer.waitFor(() -> "入职成功".equals(ShadowToast.getTextOfLatestToast()));
        // The join is checked on the server's record: 1003 now has store 2001.
        assertEquals("2001", server.store().user("1003").store_id);
        main.destroy();
    }

    @Test
    public void b4_invalidCodeAndSecondStoreAreRefused() {
        ActivityController<MainActivity> main = openMine();
        // The same code without the leading fanwan/ is rejected with a toast before any dialog.
        System.setProperty("bowl.scan.text", "S2002");
        mineView(main, R.id.tv_sao).performClick();
        TestServer.waitFor(() -> "非有效二维码".equals(ShadowToast.getTextOfLatestToast()));

        // A valid code for another store reaches the confirmation. User 1001 already has store
        // 2001, so the server refuses and the record keeps 2001.
        System.setProperty("bowl.scan.text", "fanwan/S2002");
        mineView(main, R.id.tv_sao).performClick();
        waitForDialog("确定加入？").findViewById(R.id.btn_pos).performClick();
        TestServer.waitFor(() -> "您已入职其他商户，请先离职".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2001", server.store().user("1001").store_id);
        main.destroy();
    }

    // ---------------------------------------------------------------- B5 quit

    @Test
    public void b5_quitMyJob() {
        // tv_btn_1 on the own store centre starts quitting behind a confirmation dialog.
        ActivityController<BusinessCenterActivity> c = openMyStore();
        c.get().findViewById(R.id.tv_btn_1).performClick();
        waitForDialog("确定离职？").findViewById(R.id.btn_pos).performClick();
        TestServer.waitFor(() -> "已离职".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(c.get().isFinishing());
        // A successful quit sets the user's store id to the empty string on the server and closes
        // the screen.
        assertEquals("", server.store().user("1001").store_id);
        c.destroy();
    }

    @Test
    public void b5_quitRefusedShowsServerMessage() {
        ActivityController<BusinessCenterActivity> c = openMyStore();
        // Clearing the store id after the screen has loaded makes the server refuse the quit while
        // the screen still shows the store. The refusal appears as a toast and the screen stays
        // open.
        server.store().user("1001").store_id = "";
        c.get().findViewById(R.id.tv_btn_1).performClick();
        waitForDialog("确定离职？").findViewById(R.id.btn_pos).performClick();
        TestServer.waitFor(() -> "您还未入职任何商户".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.get().isFinishing());
        c.destroy();
    }

    // ---------------------------------------------------------------- B6 photos and videos

    @Test
    public void b6_storePhotosAndVideos() {
        ActivityController<BusinessCenterActivity> c = openMyStore();
        BusinessCenterActivity a = c.get();
        ((com.flyco.tablayout.SlidingTabLayout) a.findViewById(R.id.slidingTablayout)).getTitleView(1).performClick();
        // The info page is created only after its tab is clicked, so page(a, 1) is read after the
        // click; before it the lookup can return null.
        View info = page(a, 1).getView();
        assertEquals("2张", text(info, R.id.tv_album));
        assertEquals("4个", text(info, R.id.tv_video));

        // The album's first child holds the photo views, and child 1 is the second photo; tapping
        // it opens a view intent on that uploaded file.
        ViewGroup photos = (ViewGroup) ((ViewGroup) info.findViewById(R.id.h_listview_album)).getChildAt(0);
        photos.getChildAt(1).findViewById(R.id.img_pic).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertEquals(server.url() + "uploads/b2001-2.jpg", preview.getDataString());

        ViewGroup videos = (ViewGroup) ((ViewGroup) info.findViewById(R.id.h_listview_video)).getChildAt(0);
        // Tapping the second video opens the player with the store's four videos as its list and
        // the flags 1 and 0.
        videos.getChildAt(1).findViewById(R.id.img_pic).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("stringsFlag", -1));
        assertEquals(0, play.getIntExtra("orientation", -1));
        List<BusMsgModel.DataBean.VideoListBean> list = play.getParcelableArrayListExtra("videoListBeans");
        assertEquals(4, list.size());
        assertEquals(server.url() + "uploads/v5007.mp4", list.get(1).getVideo_url());

        // re-created (e.g. turned), both pages keep their data
        c.recreate();
        // After re-creation both pages are looked up again by tag; the jobs page still holds two
        // rows.
        assertEquals("2张", text(page(c.get(), 1).getView(), R.id.tv_album));
        assertEquals("4个", text(page(c.get(), 1).getView(), R.id.tv_video));
        assertEquals(2, ((ListView) page(c.get(), 0).getView().findViewById(R.id.listview)).getAdapter().getCount());
        c.destroy();
    }

    // ---------------------------------------------------------------- helpers

    /** Main screen with its Mine tab opened and loaded, as a user reaches it. */
    static ActivityController<MainActivity> openMine() {
        // Built without an intent; idling runs the start-up posts before the tab is clicked.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        main.get().findViewById(R.id.tv_mine).performClick();
        // The Mine tab counts as loaded once the user's name shows.
        TestServer.waitFor(() -> ((TextView) mineView(main, R.id.tv_name)).length() > 0);
        // Each call removes one recorded intent, so the loop empties the queue and later
        // getNextStartedActivity calls see only what the test triggers.
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // drop the location permission request the main screen makes at start
        }
        return main;
    }

    static View mineView(ActivityController<MainActivity> main, int id) {
        // Searches inside the MineFragment attached to the main screen, so the Mine tab must have
        // been opened first.
        return fragment(main.get(), MineFragment.class).getView().findViewById(id);
    }

    /** The store centre opened from Mine (extras as MineFragment puts them), loaded. */
    private static ActivityController<BusinessCenterActivity> openMyStore() {
        // Uses an explicit component and only SourceFlag, as the Mine tab does, and returns once
        // the own store's name has loaded.
        ActivityController<BusinessCenterActivity> c = Robolectric.buildActivity(BusinessCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessCenterActivity.class).putExtra("SourceFlag", "MineFragment")).setup();
        TestServer.waitFor(() -> "某某餐厅".equals(text(c.get(), R.id.tv_name)));
        return c;
    }

    /** The page the pager holds at i (by the pager adapter's tag: after a re-creation, the restored one), or null. */
    static Fragment page(Activity a, int i) {
        // E.g. for i = 1 the tag is "android:switcher:", then the pager's id, then ":1"; a page
        // that has not been created yet gives null.
        return a.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
    }

    /** The shown app dialog (AlertDialogBuilder) with this message. */
    static Dialog waitForDialog(String message) {
        // A one-slot array lets the lambda hand the match back to this method.
        Dialog[] found = new Dialog[1];
        TestServer.waitFor(() -> {
            // Scans every dialog shown so far, so one still open from an earlier step also matches
            // if its message is the same; dismissed ones are skipped by isShowing.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View msg = d.findViewById(R.id.txt_msg);
                // Dialogs without a txt_msg TextView are passed over.
                if (d.isShowing() && msg instanceof TextView && message.equals(((TextView) msg).getText().toString())) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
