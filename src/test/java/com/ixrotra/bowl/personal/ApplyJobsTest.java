/*
 * Robolectric tests for the job-application list and its detail, the list of people the user
 * recommended, and starting onboarding for a recommendation. They run against the ApiServer from
 * TestServer, with user 1001 logged in. Loading is awaited with TestServer.waitFor on conditions
 * such as row counts or toast text. Any error RxJava cannot deliver goes to its error hook and is
 * collected. The after-hook restores the page size, drains the main looper, resets the hook and
 * fails the test if anything was collected. The helpers read tab titles, pager pages and lists,
 * and report -1 rows while a page is not built yet.
 */
package com.ixrotra.bowl.personal;

import static com.ixrotra.bowl.personal.LoginJobsTest.count;
import static com.ixrotra.bowl.personal.LoginJobsTest.pullUp;
import static com.ixrotra.bowl.personal.LoginJobsTest.row;
import static com.ixrotra.bowl.personal.LoginJobsTest.startedBy;
import static com.ixrotra.bowl.personal.LoginJobsTest.text;
import static com.ixrotra.bowl.personal.StoreJobsTest.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixrotra.bowl.personal.activity.MainActivity;
import com.ixrotra.bowl.personal.activity.QiuZhiActivity;
import com.ixrotra.bowl.personal.activity.QiuzhiDetailActivity;
import com.ixrotra.bowl.personal.activity.RecommendActivity;
import com.ixrotra.bowl.personal.activity.RecommendMineDetailActivity;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.videoplay.VideoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** My job applications and the people I recommended (J1..J4). */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobsTest {

    /**
     * Replaced in setUp; the tests change its store and perPage to shape the replies the screens
     * get.
     */
    private ApiServer server;
    /** What a reply handler threw: RxJava hands it to its error hook, and on a device the app ends. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.fresh();
        TestServer.loginAs("1001", "1");
        // Installed before any screen opens, so every error RxJava cannot deliver is recorded for
        // idle to check.
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    @After
    public void idle() {
        // Set back to 10 because j1_loadMoreAppendsTheNextPageUntilNoMore lowers it to 2.
        server.perPage = 10;
        // Drains pending main-thread work first, so a handler failure posted late still reaches
        // crashes before the check.
        ShadowLooper.idleMainLooper();
        RxJavaPlugins.reset();
        // Compared with an empty list, so a failure prints every collected exception.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void j1_myApplicationsByStatus() {
        ActivityController<QiuZhiActivity> c = fromMine(R.id.tv_qiuzhi, QiuZhiActivity.class);
        QiuZhiActivity a = c.get();
        // Waits for page 0 and page 3 to load. rows returns -1 until a page exists, so this wait
        // also covers building the pages.
        TestServer.waitFor(() -> rows(a, 0) == 3 && rows(a, 3) == 1);
        // Each tab title carries its count: three applications in all, one on tab 1 and one on tab
        // 3.
        assertEquals("全部(3)", tab(a, 0));
        assertEquals("已投递(1)", tab(a, 1));
        assertEquals("不合适(1)", tab(a, 3));
        View first = row(list(a, 0), 0);
        assertEquals("收银员", text(first, R.id.tv_job));
        assertEquals("(面议)", text(first, R.id.tv_money));
        assertEquals("津门超市", text(first, R.id.tv_bus_title));
        assertEquals("推荐人：李四", text(first, R.id.tv_recommend));
        assertEquals("投递时间：2018-12-20 10:00", text(first, R.id.tv_time));
        // The status image is invisible on the first row and visible on the third row.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.img_status).getVisibility());
        View hired = row(list(a, 0), 2);
        assertEquals("(3000-5000)", text(hired, R.id.tv_money));
        assertEquals(View.VISIBLE, hired.findViewById(R.id.img_status).getVisibility());
        assertEquals("京味小馆", text(row(list(a, 3), 0), R.id.tv_bus_title));

        first.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(QiuzhiDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's id is sent to the detail screen as the id extra, 6001 for the first
        // application.
        assertEquals("6001", detail.getStringExtra("id"));

        // a pull-refresh relabels every tab with the server's new counts
        server.store().applications.get(0).job_status = "3";
        ((SmartRefreshLayout) page(a, 0).getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // The first application is moved to status 3 on the server and only page 0 is refreshed.
        // Tab 3 still goes from 1 to 2 and tab 1 from 1 to 0, so one page's refresh relabels the
        // other tabs.
        TestServer.waitFor(() -> "不合适(2)".equals(tab(a, 3)));
        assertEquals("已投递(0)", tab(a, 1));

        // re-created (e.g. turned), each page keeps its own status
        c.recreate();
        QiuZhiActivity again = c.get();
        // After recreation each page reloads by its own status, giving 3, 0, 1 and 2 rows to match
        // the change above.
        TestServer.waitFor(() -> rows(again, 0) == 3 && rows(again, 1) == 0 && rows(again, 2) == 1 && rows(again, 3) == 2);
        c.destroy();
    }

    @Test
    public void j1_loadMoreAppendsTheNextPageUntilNoMore() {
        // With two rows per page, the first load shows 2 of the 3 applications and pulling up
        // fetches the third.
        server.perPage = 2;
        ActivityController<QiuZhiActivity> c = Robolectric.buildActivity(QiuZhiActivity.class).setup();
        QiuZhiActivity a = c.get();
        TestServer.waitFor(() -> rows(a, 0) == 2);
        pullUp(list(a, 0));
        TestServer.waitFor(() -> rows(a, 0) == 3);
        assertEquals("某某餐厅", text(row(list(a, 0), 2), R.id.tv_bus_title));
        pullUp(list(a, 0));
        // Checked right after a second pull-up: with no more pages the list stays at 3 rows.
        assertEquals(3, rows(a, 0));
        c.destroy();
    }

    @Test
    public void j2_applicationDetailShowsJobAndResume() {
        ActivityController<QiuzhiDetailActivity> c = Robolectric.buildActivity(QiuzhiDetailActivity.class,
                new Intent().putExtra("id", "6001")).setup();
        QiuzhiDetailActivity a = c.get();
        // Waits until page 1 has a view, then reads both pages.
        TestServer.waitFor(() -> page(a, 1) != null && page(a, 1).getView() != null);
        View job = page(a, 0).getView();
        assertEquals("收银员", text(job, R.id.tv_job));
        assertEquals("面议", text(job, R.id.tv_money));
        assertEquals("2人", text(job, R.id.tv_num));
        assertEquals("只限女性", text(job, R.id.tv_sex));
        assertEquals("18-40岁", text(job, R.id.tv_age));
        assertEquals("负责收银", text(job, R.id.tv_duty));
        assertEquals("赏金：100元/人", text(job, R.id.tv_reward));
        View resume = page(a, 1).getView();
        assertEquals("张三/男/28岁", text(resume, R.id.tv_text_1));
        assertEquals("求职岗位：收银员", text(resume, R.id.tv_text_2));
        assertEquals("投递时间：2018-12-20 10:00", text(resume, R.id.tv_text_3));

        // Tapping the resume picture opens the player with the video list. The expected address is
        // built from server.url(), so it follows whatever address the server runs on.
        resume.findViewById(R.id.img_pic).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        List<BusMsgModel.DataBean.VideoListBean> list = play.getParcelableArrayListExtra("videoListBeans");
        assertEquals(server.url() + "uploads/v5101.mp4", list.get(0).getVideo_url());

        // re-created (e.g. turned), both pages keep the job and the resume
        c.recreate();
        assertEquals("收银员", text(page(c.get(), 0).getView(), R.id.tv_job));
        assertEquals("张三/男/28岁", text(page(c.get(), 1).getView(), R.id.tv_text_1));
        c.destroy();

        // An id the server does not know must end in the 投递记录不存在 toast.
        Robolectric.buildActivity(QiuzhiDetailActivity.class, new Intent().putExtra("id", "6999")).setup();
        TestServer.waitFor(() -> "投递记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void j3_peopleIRecommendedAndMyReward() {
        ActivityController<RecommendActivity> c = fromMine(R.id.tv_tuijian, RecommendActivity.class);
        RecommendActivity a = c.get();
        // Page 1 holds one recommendation, and tab 2's title counts one success.
        TestServer.waitFor(() -> rows(a, 0) == 3 && rows(a, 1) == 1);
        assertEquals("全部(3)", tab(a, 0));
        assertEquals("推荐成功(1)", tab(a, 2));
        View first = row(list(a, 0), 0);
        assertEquals("王五", text(first, R.id.tv_name));
        assertEquals("服务员", text(first, R.id.tv_job));
        assertEquals("赏金：200元", text(first, R.id.tv_reward));
        assertEquals("投递时间：2018-12-21 10:00", text(first, R.id.tv_time));
        // The reward bar, reading 500.00元, is shown on page 0 and gone on page 1.
        View bar = page(a, 0).getView().findViewById(R.id.ly_bottom);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("500.00元", text(bar, R.id.tv_reward));
        assertEquals(View.GONE, page(a, 1).getView().findViewById(R.id.ly_bottom).getVisibility());

        first.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(RecommendMineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7001", detail.getStringExtra("id"));

        // re-created (e.g. turned), each page keeps its category
        c.recreate();
        RecommendActivity again = c.get();
        TestServer.waitFor(() -> rows(again, 0) == 3 && rows(again, 1) == 1);
        assertEquals(View.VISIBLE, page(again, 0).getView().findViewById(R.id.ly_bottom).getVisibility());
        c.destroy();

        // a refresh event after a failed first load finds no tabs to relabel
        TestServer.cutOff();
        ActivityController<RecommendActivity> offline = Robolectric.buildActivity(RecommendActivity.class).setup();
        TestServer.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.reconnect();
        EventBus.getDefault().post(new MessageEvent("MineFragmentRefreshFlag"));
        // There is no state to wait on here, so the test waits two seconds of wall time for any
        // reply to the event.
        long replied = System.currentTimeMillis() + 2000;
        TestServer.waitFor(() -> System.currentTimeMillis() > replied);
        // The adapter stays null, and idle then checks that nothing threw while the event was
        // handled.
        assertEquals(null, pager(offline.get()).getAdapter());
        offline.destroy();
    }

    @Test
    public void j4_startOnboarding() {
        RecommendMineDetailActivity a = detail("7001");
        assertEquals("求职岗位：服务员", text(a, R.id.tv_text_2));
        assertEquals("投递时间：2018-12-21 10:00", text(a, R.id.tv_text_3));
        // Starting onboarding asks for confirmation. After the success toast the button hides and
        // the server sets the first recommendation's status to 12.
        a.findViewById(R.id.tv_btn).performClick();
        StoreJobsTest.waitForDialog("确认发起入职？").findViewById(R.id.btn_pos).performClick();
        TestServer.waitFor(() -> "入职成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.tv_btn).getVisibility());
        assertEquals("12", server.store().recommendations.get(0).status);
    }

    @Test
    public void j4_statusBranchesAndRefusal() {
        // Recommendations 7002 and 7003 both show the status image and hide the onboarding button.
        RecommendMineDetailActivity done = detail("7002");
        assertEquals(View.VISIBLE, done.findViewById(R.id.img_status).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.tv_btn).getVisibility());
        RecommendMineDetailActivity failed = detail("7003");
        assertEquals(View.VISIBLE, failed.findViewById(R.id.img_status).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.tv_btn).getVisibility());

        RecommendMineDetailActivity a = detail("7001");
        // The status changes on the server after the screen has loaded, so the screen still offers
        // the button and the server refuses. The button must stay visible after the refusal toast.
        server.store().recommendations.get(0).status = "0";
        a.findViewById(R.id.tv_btn).performClick();
        StoreJobsTest.waitForDialog("确认发起入职？").findViewById(R.id.btn_pos).performClick();
        TestServer.waitFor(() -> "当前状态不能发起入职".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_btn).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the screen a Mine entry starts, with the intent it starts. */
    private static <T extends Activity> ActivityController<T> fromMine(int entry, Class<T> screen) {
        // MainActivity is destroyed once its intent is taken, so only the target screen stays
        // open.
        ActivityController<MainActivity> main = StoreJobsTest.openMine();
        Intent next = startedBy(main.get(), StoreJobsTest.mineView(main, entry));
        main.destroy();
        // Fails early if the Mine entry opens a different screen from the expected one.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    private static RecommendMineDetailActivity detail(String id) {
        RecommendMineDetailActivity a = Robolectric.buildActivity(RecommendMineDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // tv_text_1 holds a slash only after the details arrive, in a form like name/sex/age, so
        // this waits for the load.
        TestServer.waitFor(() -> text(a, R.id.tv_text_1).contains("/"));
        return a;
    }

    private static ViewPager pager(Activity a) {
        return a.findViewById(R.id.viewPager);
    }

    private static String tab(Activity a, int i) {
        return ((SlidingTabLayout) a.findViewById(R.id.slidingTablayout)).getTitleView(i).getText().toString();
    }

    /** Rows loaded into page i's list, or -1 while the page is not there yet. */
    private static int rows(Activity a, int i) {
        // The adapter, the page fragment or its view may be missing while the pager is being built
        // or after a failed load; returning -1 keeps waitFor conditions false until then.
        if (pager(a).getAdapter() == null || page(a, i) == null || page(a, i).getView() == null) {
            return -1;
        }
        return count(list(a, i));
    }

    private static RecyclerView list(Activity a, int i) {
        return page(a, i).getView().findViewById(R.id.recyclerView);
    }
}
