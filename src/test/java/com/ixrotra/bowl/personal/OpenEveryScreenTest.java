/*
 * Opens each listed screen in turn under Robolectric and gathers every problem into one list
 * instead of stopping at the first. For each row it resets the test server and the login, builds
 * the activity with the row's extras, then runs settle() and visitPages() after creation and again
 * after each listed click. Two RxJava hooks installed at the start of the test feed this loop. The
 * schedule hook counts outstanding work in pending so settle() can wait for it to reach zero, and
 * the subscribe hook records every error delivered to an ActionRequest. A single final assertion
 * compares the joined failures with the empty string, so every failure shows in one message.
 */
package com.ixrotra.bowl.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixrotra.bowl.personal.activity.*;
import com.ixrotra.bowl.personal.fragment.MineFragment;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.model.ShurenVideoModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.videoeditor.TCVideoCutterActivity;
import com.ixrotra.bowl.personal.videoplay.VideoActivity;
import com.ixrotra.bowl.personal.videorecord.TCVideoRecordActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opens every activity of the manifest with the extras its caller puts, clicks the tabs of the hosts
 * that have them and turns every ViewPager page, against the server replacement; each screen must come
 * up (content set, not finishing) with no exception and no failed request.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenEveryScreenTest {

    /** Rx work scheduled (io requests and their main-thread deliveries) and not yet run. */
    private static final AtomicInteger pending = new AtomicInteger();
    /**
     * Messages gathered across all screens, appended both by the loop and by the Rx error hook,
     * and joined for the one assertion at the end.
     */
    private final List<String> failures = new ArrayList<>();
    /**
     * Label of the row being opened: its class name followed by its extra keys, e.g.
     * ResetPwdActivity[uid]. It is prefixed to each failure so the failure can be traced to its
     * row.
     */
    private String current;

    /** One row: the screen, the user logged in (null = nobody), the views clicked and the extras. */
    private static final class Screen {
        final Class<? extends Activity> type;
        final Bundle extras = new Bundle();
        /**
         * Stays "1001" unless as() changes it; null skips the login so the screen opens logged
         * out.
         */
        String user = "1001";
        /**
         * Ids clicked in this order once the screen has settled; empty means no clicks.
         */
        int[] clicks = {};

        /**
         * Extras are read as alternating key/value pairs, so an odd count throws
         * ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException.
         */
        Screen(Class<? extends Activity> type, Object... extras) {
            this.type = type;
            for (int i = 0; i < extras.length; i += 2) {
                String key = (String) extras[i];
                Object value = extras[i + 1];
                // An Integer goes in with putInt so getIntExtra finds it, e.g. "page", 2.
                if (value instanceof Integer) {
                    this.extras.putInt(key, (Integer) value);
                } else if (value instanceof ArrayList) {
                    @SuppressWarnings("unchecked")
                    ArrayList<Parcelable> list = (ArrayList<Parcelable>) value;
                    this.extras.putParcelableArrayList(key, list);
                } else {
                    // Every other value, null included, is cast to String and stored with
                    // putString. So "SourceFlag", null puts a null string extra, and a value of
                    // any other type throws ClassCastException here.
                    this.extras.putString(key, (String) value);
                }
            }
        }

        /**
         * Returns this so it chains after the constructor inside the list.
         */
        Screen as(String uid) {
            user = uid;
            return this;
        }

        Screen clicking(int... ids) {
            clicks = ids;
            return this;
        }
    }

    /**
     * url is the server's base URL, so image and video extras point at files under its uploads
     * path.
     */
    private List<Screen> screens(String url) throws Exception {
        // The own-store flag is the fragment's simple name, the same value the Mine tab sends as
        // SourceFlag.
        String mine = MineFragment.class.getSimpleName();
        // The cutter row needs a real file path; the temp file is removed when the JVM exits.
        File picked = File.createTempFile("picked", ".mp4");
        picked.deleteOnExit();
        // Writes eight fixed bytes so the file exists and is not empty when the cutter screen
        // reads the path.
        Files.write(picked.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Rows open in this order. A class may appear more than once with different extras, e.g.
        // the store centre and the job detail, once for another business and once for the user's
        // own store.
        return Arrays.asList(
                new Screen(SplashActivity.class).as(null),
                new Screen(LoginActivity.class).as(null),
                new Screen(LoginPwdActivity.class).as(null),
                new Screen(ForGetPwdActivity.class).as(null),
                new Screen(ResetPwdActivity.class, "uid", "1001").as(null),
                new Screen(UerAgreementActivity.class).as(null),
                new Screen(AuthenticationActivity.class).as("1005"),
                new Screen(MainActivity.class).clicking(R.id.tv_follow, R.id.tv_message, R.id.tv_mine, R.id.tv_recommend),
                new Screen(BasicInfoActivity.class, "cover", url + "uploads/u1001.jpg", "nickname", "张三", "mobile", "13800000001"),
                new Screen(BasicInfoHeader.class, "cover", url + "uploads/u1001.jpg"),
                new Screen(BasicEditNameActivity.class, "nickname", "张三"),
                new Screen(BasicEditLinkActivity.class, "mobile", "13800000001"),
                new Screen(SettingActivity.class, "mobile", "13800000001"),
                new Screen(NotifyPwdActivity1.class, "mobile", "13800000001"),
                new Screen(NotifyPwdActivity2.class),
                new Screen(NotifyPhone1Activity.class, "mobile", "13800000001"),
                new Screen(NotifyPhone2Activity.class),
                new Screen(SafeActivity.class),
                new Screen(AboutActivity.class),
                new Screen(FeedBackActivity.class, "mobile", "13800000001"),
                new Screen(QiuZhiActivity.class),
                new Screen(QiuzhiDetailActivity.class, "id", "6001"),
                new Screen(RecommendActivity.class),
                new Screen(RecommendMineDetailActivity.class, "id", "7001"),
                new Screen(RewardHintActivity.class),
                new Screen(VideoListActivity.class),
                new Screen(WalletActivity2.class),
                new Screen(WalletDetailActivity2.class, "id", "8001"),
                new Screen(WithdrawActivity2.class),
                new Screen(ShurenActivity.class),
                new Screen(FollowListActivity.class),
                new Screen(FansListActivity.class),
                new Screen(EmployeeDetailActivity.class, "position", 0, "id", "1002", "cover", url + "uploads/u1002.jpg"),
                new Screen(BusinessCenterActivity.class, "bid", "2002", "uid", "1002"),
                new Screen(BusinessCenterActivity.class, "SourceFlag", mine),
                new Screen(StationDetailActivity.class, "bid", "2002", "SourceFlag", null, "id", "3003",
                        "referee_uid", "1002", "referee_nickname", "李四"),
                new Screen(StationDetailActivity.class, "id", "3001", "SourceFlag", mine),
                new Screen(ResumeVideoActivity.class, "bid", "2002", "job_id", "3003", "referee_uid", "1002"),
                new Screen(FollowVideoDetailActivity.class, "cover", url + "uploads/u1002.jpg", "video_id", "5002",
                        "video_url", url + "uploads/v5002.mp4", "photo_url", url + "uploads/v5002.jpg", "title", "津门超市",
                        "job", "收银员", "distance", "4.3km").clicking(R.id.tv_comment, R.id.tv_share),
                new Screen(ReportActivity.class),
                new Screen(ReportDetailActivity.class),
                new Screen(SearchActivity.class, "cityCode", "12"),
                new Screen(SearchVideoActivity.class, "page", 2, "cityCode", "12", "job_title", "收银员", "stringsFlag", 1,
                        "videoListBeans", videos(url, ShurenVideoModel.DataBeanX.DataBean.class)),
                new Screen(RecommendFriendVideoActivity.class, "page", 2, "stringsFlag", 1,
                        "videoListBeans", videos(url, ShurenVideoModel.DataBeanX.DataBean.class)),
                new Screen(VideoActivity.class, "stringsFlag", 1, "orientation", 1,
                        "videoListBeans", videos(url, BusMsgModel.DataBean.VideoListBean.class)),
                new Screen(SelectCityActivity.class),
                new Screen(SystemNoticeActivty.class),
                new Screen(JobNoticeActivty.class),
                new Screen(TCVideoRecordActivity.class),
                new Screen(TCVideoCutterActivity.class, "key_video_editer_path", picked.getPath()),
                // no caller (dead entries): opened plainly
                new Screen(DjqActivity.class),
                new Screen(MoneyActivity.class, "mobile", "13800000001"),
                new Screen(WithdrawDetailActivity2.class),
                new Screen(SystemNoticeSetPwdActivity.class));
    }

    /** Rows of a loaded video list (seed videos of user 1002), as the callers pass them on. */
    private static <T> ArrayList<T> videos(String url, Class<T> type) {
        // Builds three rows with ids 5002, 5003 and 5005, all of user 1002, so a player screen has
        // a list to page through.
        ArrayList<T> list = new ArrayList<>();
        for (String id : new String[]{"5002", "5003", "5005"}) {
            // Each row is parsed from one JSON literal with single quotes, which Gson's lenient
            // reader accepts. The same literal fills whichever model class type names, and keys
            // that class lacks are skipped. E.g. id 5003 gets video_url url + "uploads/v5003.mp4".
            list.add(new Gson().fromJson("{'id':'" + id + "','uid':'1002','bid':'2002','title':'津门超市','distance':'4.9km',"
                    + "'cover':'" + url + "uploads/u1002.jpg','video_url':'" + url + "uploads/v" + id + ".mp4','photo_url':'" + url
                    + "uploads/v" + id + ".jpg','is_zan':'0','is_follow':'1','job_list':[{'title':'收银员','min_salary':'0','max_salary':'0'}]}", type));
        }
        // A new list on each call, so the rows that receive it never share one instance.
        return list;
    }

    @After
    public void idle() {
        // Removing both Rx hooks keeps them from reaching later tests in the same JVM; idling the
        // looper then runs what the last screen left queued.
        RxJavaPlugins.reset();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void everyScreenAndTabOpens() throws Exception {
        // Each scheduled task counts as pending until its wrapper first finishes, even by
        // throwing, since the decrement sits in finally. The compareAndSet keeps a wrapper that
        // runs more than once from decrementing twice.
        RxJavaPlugins.setScheduleHandler(run -> {
            pending.incrementAndGet();
            AtomicBoolean ran = new AtomicBoolean();
            return () -> {
                try {
                    run.run();
                } finally {
                    if (ran.compareAndSet(false, true)) {
                        pending.decrementAndGet();
                    }
                }
            };
        });
        // Only observers that are ActionRequest instances are wrapped. The wrapper forwards all
        // four signals unchanged and, on error, first records the failure under the current label;
        // any other observer is returned as it is.
        RxJavaPlugins.setOnObservableSubscribe((source, observer) -> observer instanceof ActionRequest ? new Observer<Object>() {
            @SuppressWarnings("unchecked")
            final Observer<Object> target = (Observer<Object>) observer;

            public void onSubscribe(Disposable d) {
                target.onSubscribe(d);
            }

            public void onNext(Object t) {
                target.onNext(t);
            }

            public void onError(Throwable e) {
                failures.add(current + ": request failed: " + e);
                target.onError(e);
            }

            public void onComplete() {
                target.onComplete();
            }
        } : observer);
        // This first fresh server only supplies the base URL used in the rows' extras; each row
        // gets its own fresh server below.
        String url = TestServer.fresh().url();
        for (Screen screen : screens(url)) {
            current = screen.type.getSimpleName() + new ArrayList<>(screen.extras.keySet());
            // Resetting the server data and logging out before each row keeps one screen's actions
            // from changing what the next one sees.
            TestServer.fresh();
            ScreenUtil.logout(RuntimeEnvironment.getApplication());
            if (screen.user != null) {
                // The second argument is "1" only for user 1001 and "0" for any other user.
                TestServer.loginAs(screen.user, "1001".equals(screen.user) ? "1" : "0");
            }
            // Counts left over from the previous screen, e.g. work dropped when it was destroyed,
            // would keep settle() waiting, so the counter restarts at zero.
            pending.set(0);
            ActivityController<? extends Activity> controller = null;
            try {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen.type).putExtras(screen.extras);
                // setup() takes the activity through create, start and resume and makes it visible
                // before any waiting.
                controller = Robolectric.buildActivity(screen.type, intent).setup();
                Activity activity = controller.get();
                settle();
                visitPages(activity.getWindow().getDecorView());
                for (int id : screen.clicks) {
                    // findViewById returns null for an id this screen lacks, and the resulting
                    // NullPointerException is caught below as this row's failure.
                    activity.findViewById(id).performClick();
                    settle();
                    visitPages(activity.getWindow().getDecorView());
                }
                // A screen counts as up only if it is not finishing and something was set as its
                // content.
                if (activity.isFinishing() || ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() == 0) {
                    failures.add(current + ": not up");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                failures.add(current + ": " + e);
            } finally {
                try {
                    if (controller != null) {
                        // Taking the activity down through pause, stop and destroy runs its
                        // teardown code; errors there are recorded separately with "on close".
                        controller.pause().stop().destroy();
                    }
                    ShadowLooper.idleMainLooper();
                } catch (Throwable e) {
                    e.printStackTrace();
                    failures.add(current + " on close: " + e);
                }
            }
        }
        // Comparing with the empty string makes the failure message list every recorded problem,
        // one per line.
        assertEquals("", String.join("\n", failures));
    }

    /** Lets every request and its reply arrive. */
    private static void settle() {
        // Runs queued main-thread work first, since it may schedule new Rx work, then waits
        // through TestServer.waitFor until pending reads zero.
        ShadowLooper.idleMainLooper();
        TestServer.waitFor(() -> pending.get() == 0);
    }

    /** Turns every page of every shown ViewPager under view. */
    private static void visitPages(View view) {
        // A ViewPager that is hidden or has no adapter falls through to the ViewGroup branch and
        // is searched like any other group. A pager handled here has its children left unsearched,
        // so a pager nested inside one of its pages is not turned.
        if (view instanceof ViewPager && view.isShown() && ((ViewPager) view).getAdapter() != null) {
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                // Jumps without animation and settles after each page, so a page's requests finish
                // before the next one is selected. E.g. a count of 3 visits 0, 1 and 2 and leaves
                // the pager on the last page.
                pager.setCurrentItem(i, false);
                settle();
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visitPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
