/*
 * Drives the app's home feeds, player screens, search and city picker under Robolectric against a
 * local server replacement, seeding or reading its Store and asserting both what the screens show
 * and what the store ends up holding. Each test starts from TestServer.fresh(), usually logs in as
 * user 1001 through main(), opens screens with the helpers shared from LoginJobsTest, and waits on
 * asynchronous replies with TestServer.waitFor. The private helpers find pager pages, lists and
 * rows, send taps and slow drags, and pass intents through a Parcel so extras reach the next
 * activity as copies. Store access from test code takes the server's monitor, because its handlers
 * run on other threads. The @After method undoes the location property and page size that single
 * tests change.
 */
package com.ixrotra.bowl.personal;

import static com.ixrotra.bowl.personal.LoginJobsTest.closeAll;
import static com.ixrotra.bowl.personal.LoginJobsTest.count;
import static com.ixrotra.bowl.personal.LoginJobsTest.fragment;
import static com.ixrotra.bowl.personal.LoginJobsTest.open;
import static com.ixrotra.bowl.personal.LoginJobsTest.pullUp;
import static com.ixrotra.bowl.personal.LoginJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixrotra.bowl.personal.activity.FollowVideoDetailActivity;
import com.ixrotra.bowl.personal.activity.MainActivity;
import com.ixrotra.bowl.personal.activity.RecommendFriendVideoActivity;
import com.ixrotra.bowl.personal.activity.SearchActivity;
import com.ixrotra.bowl.personal.activity.SearchVideoActivity;
import com.ixrotra.bowl.personal.activity.SelectCityActivity;
import com.ixrotra.bowl.personal.fragment.FollowFragment;
import com.ixrotra.bowl.personal.fragment.RecommendFragment;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.videoplay.VideoActivity;
import com.spring.selectcity.model.CityInfo;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.After;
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

/**
 * Home video feeds (H1..H7), search (Q1), city choice (C1) and follow / like from a player (I1, I2),
 * through the app's screens against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    @After
    public void idle() {
        // Closing every activity first keeps a screen left open by one test from answering or
        // polling during the next.
        closeAll();
        // Tests that set a location leave it as a system property; clearing it lets the next test
        // start with none.
        System.clearProperty("bowl.location");
        // Some tests lower perPage to 3 so that paging shows after a few rows; the other tests
        // count against pages of 10.
        TestServer.fresh().perPage = 10;
    }

    /** An intent as another activity receives it: parcelled, so lists in it are copies (Robolectric hands over the object). */
    static Intent parcelled(Intent intent) {
        // A Parcel round trip gives the receiver new objects, so a list the player grows is not
        // the same object as the list in the grid that started it.
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Writing leaves the position at the end, so it is rewound before reading, or
        // createFromParcel would read nothing.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // The copy no longer needs the parcel, so it goes back to the pool.
        p.recycle();
        // Parcelable extras of the app's own classes, such as the video beans, can only be
        // unmarshalled with a class loader that sees them.
        copy.setExtrasClassLoader(FeedJobsTest.class.getClassLoader());
        return copy;
    }

    private static MainActivity main() {
        // Logging in before the activity opens makes its first requests run as user 1001.
        TestServer.loginAs("1001", "1");
        return open(MainActivity.class, null);
    }

    /** The root view of the home pager's page (附近 0, 熟人 1), found by the pager adapter's tag. */
    private static View page(Activity main, int index) {
        // FragmentPagerAdapter tags each page as "android:switcher:<pager id>:<index>". The lookup
        // goes through the framework fragment manager, so it fails with a NullPointerException if
        // that page has not been created yet.
        return main.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index).getView();
    }

    /** Taps the 关注 tab and gives its card list. */
    private static RecyclerView followTab(MainActivity main) {
        // The tap is idled on the looper before the fragment is looked up, so the follow page
        // exists by the time its list is read.
        tap(main.getWindow().getDecorView(), R.id.tv_follow);
        return list(fragment(main, FollowFragment.class).getView());
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    /** Reads or changes the server's store under its lock: its handlers run on other threads. */
    private static <T> T store(ApiServer s, Function<Store, T> use) {
        // The lock is the ApiServer object itself, so a lambda here never reads a store that a
        // request handler is half way through changing.
        synchronized (s) {
            return use.apply(s.store());
        }
    }

    private static View row(RecyclerView list, int position) {
        // A row off screen has no view holder; scrolling to it and idling briefly gives the list
        // time to lay out and bind it. Without this, findViewHolderForAdapterPosition returns
        // null.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the list up past half a video, slowly (no fling), as a user moves on to the next one. */
    private static void swipeUp(RecyclerView list) {
        // The drag is at the horizontal centre. With a height of 1000 it goes from 950 down to
        // 150, moving 800 px, which is more than half of one full-height item.
        float x = list.getWidth() / 2f, h = list.getHeight();
        float[] ys = {h * 0.95f, h * 0.75f, h * 0.55f, h * 0.35f, h * 0.15f, h * 0.15f};
        // Event times advance 300 ms a step. The last MOVE and the UP share a y, so the final
        // velocity is zero and the list settles by drag distance rather than by fling.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            // The first point is ACTION_DOWN, the last is ACTION_UP, and the four in between are
            // ACTION_MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + 300L * i, action, x, ys[i], 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        // Two seconds lets the list snap to the next item and lets any page load started by the
        // move post its result.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // A click often posts its work, such as a fragment change or a dialog, so the main looper
        // is run before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    private static int icon(View root, int id) {
        // The shadow records which resource an ImageView's drawable was loaded from, so like icons
        // can be compared with R.mipmap ids.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void nearbyFeedShowsCityVideosAndReloadsFromMyReportedLocation() {
        ApiServer s = TestServer.fresh();
        // Granting the permission lets the app ask for a location instead of reporting that
        // location access is off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The value is latitude, longitude and city name; the wait below proves the app reported
        // it, because user 1001's stored lat becomes 39.127.
        System.setProperty("bowl.location", "39.1270,117.1870,天津");
        MainActivity main = main();
        RecyclerView list = list(page(main, 0));
        // Both conditions are needed: the first page alone can arrive before the location report
        // reaches the store.
        TestServer.waitFor(() -> count(list) == 10 && store(s, st -> st.user("1001").lat == 39.127));

        View first = row(list, 0);
        assertEquals("津门超市", text(first, R.id.tv_info));
        assertEquals("收银员 面议；理货员 3500-4500", text(first, R.id.tv_job));
        // A reload replaces the adapter, so keeping the old one gives a reliable signal that the
        // second load has finished.
        RecyclerView.Adapter<?> old = list.getAdapter();

        // re-tapping "附近" reloads page 1 (now measured from the reported location)
        ((SlidingTabLayout) main.findViewById(R.id.slidingTablayout)).getTitleView(0).performClick();
        TestServer.waitFor(() -> list.getAdapter() != old);
        assertEquals("Ta距你0m", text(row(list, 0), R.id.tv_local));

        // With perPage 10, page 2 holds the two remaining videos, so the count goes from 10 to 12.
        pullUp(list);
        TestServer.waitFor(() -> count(list) == 12);
    }

    @Test
    public void friendPlayerHandsItsPageBackToTheGrid() {
        ApiServer s = TestServer.fresh();
        // Pages of 3 keep the page arithmetic small: the grid shows videos 0–2, the player adds
        // 3–5, and page 3 brings videos 6 and 7.
        s.perPage = 3;
        MainActivity main = main();
        SlidingTabLayout tabs = main.findViewById(R.id.slidingTablayout);
        // Index 1 selects the 熟人 page, whose grid loads only after its tab is selected.
        tabs.getTitleView(1).performClick();
        RecyclerView grid = list(page(main, 1));
        TestServer.waitFor(() -> count(grid) == 3);
        assertEquals("津门超市", text(row(grid, 1), R.id.tv_bus_name));

        // a refresh without a connection says so and ends, so that the next one loads again
        TestServer.cutOff();
        tabs.getTitleView(1).performClick();
        TestServer.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.reconnect();
        // If that second refresh did load, it replaces this adapter.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        tabs.getTitleView(1).performClick();
        TestServer.waitFor(() -> grid.getAdapter() != before);

        row(grid, 1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendFriendVideoActivity.class.getName(), next.getComponent().getClassName());
        // Page 2 is the page after the one page the grid holds, so the player's first pull up
        // requests it.
        assertEquals(2, next.getIntExtra("page", 0));
        RecommendFriendVideoActivity player = open(RecommendFriendVideoActivity.class, parcelled(next));
        pullUp(list(player.getWindow().getDecorView()));
        TestServer.waitFor(() -> count(list(player.getWindow().getDecorView())) == 6);

        // the back button hands back the video the user went on to: the first of the new page
        swipeUp(list(player.getWindow().getDecorView()));
        tap(player.getWindow().getDecorView(), R.id.btn_back);
        assertEquals(3, shadowOf(player).getResultIntent().getIntExtra("stringsFlag", -1));
        // The player's result is handed to the home screen through a Parcel, as a real activity
        // result would be.
        shadowOf(main).receiveResult(next, shadowOf(player).getResultCode(), parcelled(shadowOf(player).getResultIntent()));
        // The grid takes over the player's six videos.
        assertEquals(6, count(grid));
        // the grid goes on after the player's last page (3), not from the returned position
        pullUp(grid);
        // Page 3 has two videos, so the grid ends at 8. Had paging restarted from the returned
        // position 3, the count would differ.
        TestServer.waitFor(() -> count(grid) != 6);
        assertEquals(8, count(grid));
    }

    @Test
    public void followedFeedOpensADetailThatKnowsMyLike() {
        ApiServer s = TestServer.fresh();
        // Seeding a like before login means the detail screen should show the liked icon from its
        // own request.
        store(s, st -> st.zans.add(new Store.Zan("1001", "5014")));
        MainActivity main = main();
        RecyclerView cards = followTab(main);
        TestServer.waitFor(() -> count(cards) == 10);
        View card = row(cards, 0);
        assertEquals("赵六", text(card, R.id.tv_title));

        tap(card, R.id.fl_content);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("5014", next.getStringExtra("video_id"));
        FollowVideoDetailActivity detail = open(FollowVideoDetailActivity.class, next);
        assertEquals("京味小馆", text(detail, R.id.tv_info));
        assertEquals("服务员 4000-6000；配菜员 面议", text(detail, R.id.tv_job));
        View root = detail.getWindow().getDecorView();
        // The icon is set only after the detail's reply arrives, so the test waits for it instead
        // of asserting at once.
        TestServer.waitFor(() -> icon(root, R.id.img_zan) == R.mipmap.ic_dianzan_ed);

        tap(root, R.id.ly_zan);
        // Tapping a liked video removes the like, and the icon changes back only after the store
        // confirms it.
        TestServer.waitFor(() -> !store(s, st -> st.zanned("1001", "5014")));
        assertEquals(R.mipmap.v_dianzan, icon(root, R.id.img_zan));
    }

    @Test
    public void aReCreatedHomeAndVideoDetailKeepTheirFeedAndShareSheet() {
        TestServer.fresh();
        TestServer.loginAs("1001", "1");
        // A controller is needed because recreate() is only on ActivityController; open() gives no
        // handle for it.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitFor(() -> count(list(page(home.get(), 0))) == 10);
        home.recreate();
        TestServer.waitFor(() -> count(list(page(home.get(), 0))) == 10);
        // After recreation the restored fragment must be the only RecommendFragment; if a second
        // one were added, it would load its own copy of the feed.
        assertEquals(1, home.get().getFragmentManager().getFragments().stream().filter(f -> f instanceof RecommendFragment).count());
        home.destroy();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowVideoDetailActivity.class)
                .putExtra("video_id", "5002").putExtra("video_url", "uploads/v5002.mp4").putExtra("photo_url", "uploads/v5002.jpg");
        ActivityController<FollowVideoDetailActivity> detail = Robolectric.buildActivity(FollowVideoDetailActivity.class, intent).setup();
        // The share sheet is opened before recreation to check that the fragment manager restores
        // it with its dialog showing.
        tap(detail.get().getWindow().getDecorView(), R.id.tv_share);
        detail.recreate();
        ShadowLooper.idleMainLooper();
        // Both sheets are looked up under the tag "RecommendAdapter".
        BottomSheetDialogFragment sheet = (BottomSheetDialogFragment) detail.get().getSupportFragmentManager().findFragmentByTag("RecommendAdapter");
        assertTrue(sheet.getDialog().isShowing());
        detail.destroy();
    }

    @Test
    public void videoListPlaysFullScreenAndATapPausesIt() {
        String url = TestServer.fresh().url();
        ArrayList<BusMsgModel.DataBean.VideoListBean> videos = new ArrayList<>();
        // Two videos are built with media URLs on the test server, so row 1 exists to be bound and
        // played.
        for (String id : new String[] {"5101", "5102"}) {
            BusMsgModel.DataBean.VideoListBean bean = new BusMsgModel.DataBean.VideoListBean();
            bean.setVideo_url(url + "uploads/v" + id + ".mp4");
            bean.setPhoto_url(url + "uploads/v" + id + ".jpg");
            videos.add(bean);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("stringsFlag", 1).putExtra("orientation", 1).putParcelableArrayListExtra("videoListBeans", videos);
        VideoActivity viewer = open(VideoActivity.class, intent);
        // Row 1 is the second video, not the first, which shows that a row other than the starting
        // one also responds.
        View item = row(list(viewer.getWindow().getDecorView()), 1);

        // The first tap shows the paused marker and the second tap hides it again.
        tap(item, R.id.cloud_video_view);
        assertEquals(View.VISIBLE, item.findViewById(R.id.img_stop).getVisibility());
        tap(item, R.id.cloud_video_view);
        assertEquals(View.GONE, item.findViewById(R.id.img_stop).getVisibility());
        tap(viewer.getWindow().getDecorView(), R.id.btn_back);
        // Back finishes the viewer instead of starting any screen.
        assertTrue(viewer.isFinishing());
    }

    /**
     * The caller passes the row button (share or comment), and the sheet comes up on the support
     * fragment manager under the tag "RecommendAdapter".
     */
    private BottomSheetDialogFragment sheetFromFirstNearbyVideo(int button) {
        TestServer.fresh();
        MainActivity main = main();
        RecyclerView list = list(page(main, 0));
        TestServer.waitFor(() -> count(list) == 10);
        tap(row(list, 0), button);
        BottomSheetDialogFragment sheet = (BottomSheetDialogFragment) main.getSupportFragmentManager().findFragmentByTag("RecommendAdapter");
        assertTrue(sheet.getDialog().isShowing());
        return sheet;
    }

    @Test
    public void shareSheetSaysTheClientIsMissingAndSaveDoesNothing() {
        BottomSheetDialogFragment sheet = sheetFromFirstNearbyVideo(R.id.tv_share);
        View root = sheet.getDialog().getWindow().getDecorView();
        tap(root, R.id.tv_pyq);
        // Sharing to the timeline needs the chat client; without it the sheet shows this toast
        // instead of sharing.
        assertEquals("暂未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Saving must show no toast at all, so the count is compared rather than the text of the
        // latest toast.
        int toasts = ShadowToast.shownToastCount();
        tap(root, R.id.tv_save);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(sheet.getDialog().isShowing());
        tap(root, R.id.fl_close);
        // Closing removes the fragment, not only its dialog.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void commentSheetShowsTheStaticList() {
        BottomSheetDialogFragment sheet = sheetFromFirstNearbyVideo(R.id.tv_comment);
        // The sheet's root view holds the empty-list label as its second child.
        assertEquals("暂无评论", ((TextView) ((ViewGroup) sheet.getView()).getChildAt(1)).getText().toString());
    }

    @Test
    public void followingAnAuthorFromTheNearbyPlayerRefreshesTheFollowTab() {
        ApiServer s = TestServer.fresh();
        // Removing 1001's follow of 1002 makes the follow button show on 1002's video and leaves
        // the follow tab with two cards.
        store(s, st -> st.follows.removeIf(f -> f.uid.equals("1001") && f.followed_uid.equals("1002")));
        MainActivity main = main();
        RecyclerView cards = followTab(main);
        TestServer.waitFor(() -> count(cards) == 2);
        tap(main.getWindow().getDecorView(), R.id.tv_recommend);
        RecyclerView list = list(page(main, 0));
        TestServer.waitFor(() -> count(list) == 10);
        View first = row(list, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_follow).getVisibility());

        tap(first, R.id.img_follow);
        // The button is hidden at once on tap, before the server replies.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.img_follow).getVisibility());
        // Once the follow is stored, the follow tab must reload by itself and show 1002's videos
        // too, which makes ten cards.
        TestServer.waitFor(() -> store(s, st -> st.follows("1001", "1002")) && count(cards) == 10);
    }

    @Test
    public void likeAndUnlikeFromTheNearbyPlayerChangeTheStore() {
        ApiServer s = TestServer.fresh();
        // Only video 5011 is liked, so the first row (5012) shows the plain icon and the second
        // row (5011) shows the liked one.
        store(s, st -> st.zans.add(new Store.Zan("1001", "5011")));
        MainActivity main = main();
        RecyclerView list = list(page(main, 0));
        TestServer.waitFor(() -> count(list) == 10);
        View first = row(list, 0);
        assertEquals(R.mipmap.v_dianzan, icon(first, R.id.img_zan));
        tap(first, R.id.ly_zan);
        // The icon flips at once, while the store change follows later.
        assertEquals(R.mipmap.ic_dianzan_ed, icon(first, R.id.img_zan));
        TestServer.waitFor(() -> store(s, st -> st.zanned("1001", "5012")));

        View second = row(list, 1);
        assertEquals(R.mipmap.ic_dianzan_ed, icon(second, R.id.img_zan));
        tap(second, R.id.ly_zan);
        assertEquals(R.mipmap.v_dianzan, icon(second, R.id.img_zan));
        TestServer.waitFor(() -> !store(s, st -> st.zanned("1001", "5011")));
    }

    @Test
    public void refusedFollowAndLikeShowTheServersMessage() {
        ApiServer s = TestServer.fresh();
        store(s, st -> st.follows.removeIf(f -> f.uid.equals("1001") && f.followed_uid.equals("1002")));
        MainActivity main = main();
        RecyclerView list = list(page(main, 0));
        TestServer.waitFor(() -> count(list) == 10);
        View first = row(list, 0);
        // meanwhile the same user followed and liked from another device
        store(s, st -> st.follows.add(new Store.Follow("1001", "1002")));
        store(s, st -> st.zans.add(new Store.Zan("1001", "5012")));

        tap(first, R.id.img_follow);
        TestServer.waitFor(() -> "您已关注该用户".equals(ShadowToast.getTextOfLatestToast()));
        tap(first, R.id.ly_zan);
        TestServer.waitFor(() -> "您已赞过该视频".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchFindsAJobTitleInTheCityAndThePlayerHandsItsPagesBack() {
        ApiServer s = TestServer.fresh();
        // With pages of 3, two pages hold 6 results and page 3 holds 2.
        s.perPage = 3;
        // Removing this follow leaves row 4's author unfollowed, so the player can follow from it.
        store(s, st -> st.follows.removeIf(f -> f.uid.equals("1001") && f.followed_uid.equals("1002")));
        MainActivity main = main();
        tap(main.getWindow().getDecorView(), R.id.ly_search);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The city code sent to search comes from the home screen's current city.
        assertEquals("12", next.getStringExtra("cityCode"));
        SearchActivity search = open(SearchActivity.class, next);
        View root = search.getWindow().getDecorView();
        tap(root, R.id.tv_search);
        // An empty title is refused on the device with a toast, and nothing is sent.
        assertEquals("请填写岗位名称", ShadowToast.getTextOfLatestToast());
        // a title with no hits ends paging; the next search pages on again
        ((EditText) root.findViewById(R.id.search_locate_content_et)).setText("厨师长");
        RecyclerView grid = list(root);
        // A search that finds nothing still replaces the adapter, which is the only sign that it
        // has finished.
        RecyclerView.Adapter<?> none = grid.getAdapter();
        tap(root, R.id.tv_search);
        TestServer.waitFor(() -> grid.getAdapter() != none);
        assertEquals(0, count(grid));
        ((EditText) root.findViewById(R.id.search_locate_content_et)).setText("收银");
        tap(root, R.id.tv_search);
        TestServer.waitFor(() -> count(grid) == 3);
        assertEquals("收银员 面议；理货员 3500-4500", text(row(grid, 0), R.id.tv_bus_job));
        pullUp(grid);
        TestServer.waitFor(() -> count(grid) == 6);

        row(grid, 4).performClick();
        Intent play = shadowOf(search).getNextStartedActivity();
        // The grid holds pages 1 and 2, so the player starts from page 3 and keeps the search
        // title.
        assertEquals(3, play.getIntExtra("page", 0));
        assertEquals("收银", play.getStringExtra("job_title"));
        SearchVideoActivity player = open(SearchVideoActivity.class, parcelled(play));
        View screen = player.getWindow().getDecorView();
        tap(row(list(screen), 4), R.id.img_follow);
        TestServer.waitFor(() -> store(s, st -> st.follows("1001", "1002")));
        pullUp(list(screen));
        // Page 3 adds two videos, so the count goes from 6 to 8.
        TestServer.waitFor(() -> count(list(screen)) == 8);
        // the back button hands back the video the user went on to: the first of the new page
        swipeUp(list(screen));
        tap(screen, R.id.btn_back);
        assertEquals(6, shadowOf(player).getResultIntent().getIntExtra("stringsFlag", -1));
        shadowOf(search).receiveResult(play, shadowOf(player).getResultCode(), parcelled(shadowOf(player).getResultIntent()));
        // The search grid takes over all eight videos from the player.
        assertEquals(8, count(grid));
    }

    @Test
    public void aCityFromTheHotGridReloadsTheNearbyFeedAndScopesTheSearch() {
        TestServer.fresh();
        MainActivity main = main();
        // The home header fragment sits in ly_content and is a different view from the pager
        // pages.
        View home = main.getFragmentManager().findFragmentById(R.id.ly_content).getView();
        TestServer.waitFor(() -> count(list(page(main, 0))) == 10);
        tap(home, R.id.ly_local);
        Intent pick = shadowOf(main).getNextStartedActivity();
        SelectCityActivity city = open(SelectCityActivity.class, pick);
        // The second child of the city list is the hot-city grid; its item 1 is 上海.
        GridView hot = ((ListView) city.findViewById(R.id.total_city_lv)).getChildAt(1).findViewById(R.id.recent_city_gv);
        shadowOf(hot).performItemClick(1);
        confirm("是否设置 上海 为您的当前城市？", DialogInterface.BUTTON_POSITIVE);
        // Confirming sets the result and finishes the picker.
        assertTrue(city.isFinishing());

        shadowOf(main).receiveResult(pick, shadowOf(city).getResultCode(), parcelled(shadowOf(city).getResultIntent()));
        assertEquals("上海", text(home.findViewById(R.id.ly_local), R.id.tv_local));
        // The store has no videos in the new city, so the nearby page shows its empty view after
        // reloading.
        TestServer.waitFor(() -> page(main, 0).findViewById(R.id.ly_empty).getVisibility() == View.VISIBLE);
        tap(home, R.id.ly_search);
        // The search scope follows the chosen city.
        assertEquals("31", shadowOf(main).getNextStartedActivity().getStringExtra("cityCode"));
    }

    private static void confirm(String message, int button) {
        // The dialog's message is checked before its button is pressed, so the wrong dialog is
        // never answered.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // Button handlers often post their work, so the looper is run before the caller checks the
        // result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cityPickerSearchesByPinyinJumpsByLetterAndRetriesTheLocation() {
        TestServer.fresh();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A value that is not a position makes the lookup fail, and the picker reports this with a
        // toast.
        System.setProperty("bowl.location", "unknown");
        SelectCityActivity city = open(SelectCityActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class));
        ShadowLooper.idleMainLooper();
        assertEquals("获取位置失败,定位权限已关闭", ShadowToast.getTextOfLatestToast());

        EditText search = city.findViewById(R.id.search_locate_content_et);
        search.setText("xyz");
        assertEquals(View.VISIBLE, city.findViewById(R.id.no_search_result_tv).getVisibility());
        // "bj" matches by pinyin initials, and its first hit is 北京; the dialog is cancelled, so
        // nothing is chosen.
        search.setText("bj");
        shadowOf((ListView) city.findViewById(R.id.search_city_lv)).performItemClick(0);
        confirm("是否设置 北京 为您的当前城市？", DialogInterface.BUTTON_NEGATIVE);
        search.setText("");

        ListView cities = city.findViewById(R.id.total_city_lv);
        View letters = city.findViewById(R.id.total_city_letters_lv);
        // The touch falls at 21.5/28 of the letter bar's height; the test expects the list to jump
        // so that its first visible city has key T.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letters.getHeight() * 21.5f / 28, 0));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals("T", ((CityInfo) cities.getItemAtPosition(cities.getFirstVisiblePosition())).getKey());

        // A readable position is set before the retry, so the current-city row can fill in.
        System.setProperty("bowl.location", "39.9219,116.4436,北京市");
        cities.setSelection(0);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        tap(cities.getChildAt(0), R.id.cur_city_re_get_location_tv);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // The city is shown as 北京, without the 市 suffix given in the property.
        assertEquals("北京", text(cities.getChildAt(0), R.id.cur_city_name_tv));
        tap(cities.getChildAt(0), R.id.cur_city_name_tv);
        confirm("是否设置 北京 为您的当前城市？", DialogInterface.BUTTON_POSITIVE);
        assertEquals(1000, shadowOf(city).getResultCode());
        // The chosen city comes back with code "11" and result code 1000.
        assertEquals("11", shadowOf(city).getResultIntent().getStringExtra("cityCode"));
    }
}
