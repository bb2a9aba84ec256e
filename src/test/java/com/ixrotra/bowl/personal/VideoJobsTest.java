/*
 * Drives the app's video screens under Robolectric against the local ApiServer and checks each
 * result twice: on screen and in the server's Store. Every test starts from the seeded store with
 * user 1001 logged in, opens screens with the helpers shared with LoginJobsTest, clicks views, and
 * uses TestServer.waitFor to run the main looper until replies from io threads change a list or
 * the latest toast. The publish tests drive the popup → recorder or picker → cutter chain through
 * chooseAndCut with a temp file, then read that file's bytes back from the server's uploads to
 * prove the clip itself was sent. Counts such as 2 resume and 4 recommendation videos, and ids
 * such as 5101, come from the seeded store.
 */
package com.ixrotra.bowl.personal;

import static com.ixrotra.bowl.personal.LoginJobsTest.closeAll;
import static com.ixrotra.bowl.personal.LoginJobsTest.count;
import static com.ixrotra.bowl.personal.LoginJobsTest.fragment;
import static com.ixrotra.bowl.personal.LoginJobsTest.open;
import static com.ixrotra.bowl.personal.LoginJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixrotra.bowl.personal.activity.BusinessCenterActivity;
import com.ixrotra.bowl.personal.activity.QiuZhiActivity;
import com.ixrotra.bowl.personal.activity.ResumeVideoActivity;
import com.ixrotra.bowl.personal.activity.RewardHintActivity;
import com.ixrotra.bowl.personal.activity.VideoListActivity;
import com.ixrotra.bowl.personal.fragment.MineFragment;
import com.ixrotra.bowl.personal.fragment.VideoRecommendListFragment;
import com.ixrotra.bowl.personal.fragment.VideoResumeListFragment;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.videoeditor.TCVideoCutterActivity;
import com.ixrotra.bowl.personal.videoplay.VideoActivity;
import com.ixrotra.bowl.personal.videorecord.TCVideoRecordActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Store;

/**
 * Video resumes and recommendation videos (issue 9, V1..V4): the lists, the record/pick → cut →
 * signature → upload → publish chain from each screen that runs it, and delivering a resume.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    /**
     * Both permissions are compared in this order by answerPermissions against the request a
     * screen made.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * The instance is shared by every test in the sandbox; TestServer.fresh resets its store
     * before each test.
     */
    private ApiServer server;

    @Before
    public void start() {
        // fresh must run before loginAs, because loginAs asks this server to issue the session
        // token.
        server = TestServer.fresh();
        TestServer.loginAs("1001", "1");
    }

    @After
    public void idle() {
        // Runs the cleanup shared with LoginJobsTest after every test.
        closeAll();
    }

    @Test
    public void v1_browseResumeAndRecommendVideosAndPlayOne() {
        VideoListActivity screen = open(VideoListActivity.class, new Intent());
        RecyclerView resumes = grid(screen, VideoResumeListFragment.class);
        RecyclerView recommends = grid(screen, VideoRecommendListFragment.class);
        TestServer.waitFor(() -> count(resumes) == 2 && count(recommends) == 4);
        // videoUrl clicks the row itself and consumes the VideoActivity intent it starts, so this
        // check leaves no started intent behind.
        assertTrue(videoUrl(screen, resumes, 0).endsWith("uploads/v5102.mp4"));

        click(row(resumes, 1).findViewById(R.id.img_pic));
        // started skips any other intents the tap queued and returns the first VideoActivity one.
        Intent play = started(screen, VideoActivity.class);
        assertEquals(1, play.getIntExtra("stringsFlag", -1));
        VideoActivity player = open(VideoActivity.class, play);
        assertEquals(2, count(player.findViewById(R.id.recyclerView)));

        // Tapping the current tab again reloads that tab's own list.
        addVideo("1");
        // Both videos go straight into the store, so the lists only show them after a reload from
        // the server.
        addVideo("3");
        SlidingTabLayout tabs = screen.findViewById(R.id.slidingTablayout);
        // Tab 0 is already selected, so this tap is a reselect; the wait proves it reloaded the
        // resume list, 2 → 3.
        click(tabs.getTitleView(0));
        TestServer.waitFor(() -> count(resumes) == 3);
        // The first tap only switches to tab 1; the second is the reselect that reloads the
        // recommendation list, 4 → 5.
        click(tabs.getTitleView(1));
        click(tabs.getTitleView(1));
        TestServer.waitFor(() -> count(recommends) == 5);
        // The resume list keeps its count, so the recommendation reload did not touch it.
        assertEquals(3, count(resumes));
    }

    @Test
    public void v2_pickCutUploadAndPublishResumeVideo() throws IOException {
        // With storage granted up front the record button shows the popup at once, which
        // chooseAndCut asserts without waiting.
        grant(STORAGE);
        VideoListActivity screen = open(VideoListActivity.class, new Intent());
        RecyclerView resumes = grid(screen, VideoResumeListFragment.class);
        TestServer.waitFor(() -> count(resumes) == 2);
        click(fragment(screen, VideoResumeListFragment.class).getView().findViewById(R.id.btn_record));

        File clip = clip("resume-bytes");
        chooseAndCut(screen, false, clip);
        // Upload and publish requests run on io threads, so the success toast is awaited rather
        // than asserted.
        TestServer.waitFor(() -> "视频发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // Type "1" is what the resume list publishes; newest fails if the last stored video has
        // another owner or type.
        Store.Video video = newest("1001", "1");
        // Proves the uploaded file holds exactly the bytes written into the picked clip.
        assertEquals("resume-bytes", stored(video.video_url));
        assertTrue(video.photo_url.endsWith("_cover.jpg"));
        TestServer.waitFor(() -> count(resumes) == 3);
        // The freshly published video is expected at position 0 after the list reloads.
        assertTrue(videoUrl(screen, resumes, 0).endsWith(video.video_url));
    }

    @Test
    public void v3_recordRecommendVideoWithLocationAfterPermissionGrant() throws IOException {
        VideoListActivity screen = open(VideoListActivity.class, new Intent());
        RecyclerView recommends = grid(screen, VideoRecommendListFragment.class);
        TestServer.waitFor(() -> count(recommends) == 4);
        // Switches to the recommendation tab first so its record button is the visible one.
        click(((SlidingTabLayout) screen.findViewById(R.id.slidingTablayout)).getTitleView(1));
        click(fragment(screen, VideoRecommendListFragment.class).getView().findViewById(R.id.btn_record));

        // The fragment asked through the activity; the grant must bring the flow back to it.
        answerPermissions(screen, 1000, STORAGE, LOCATION);
        TestServer.waitFor(() -> popup() != null && popup().isShowing());
        chooseAndCut(screen, true, clip("recommend-bytes"));
        TestServer.waitFor(() -> "视频发布成功".equals(ShadowToast.getTextOfLatestToast()));

        Store.Video video = newest("1001", "3");
        assertEquals("recommend-bytes", stored(video.video_url));
        // The stored recommendation video must carry the coordinates and business id 2001 the app
        // sent, compared within 1e-6.
        assertEquals(39.0842, video.lat, 1e-6);
        assertEquals(117.2010, video.lng, 1e-6);
        assertEquals("2001", video.bid);
        TestServer.waitFor(() -> count(recommends) == 5);
        assertTrue(videoUrl(screen, recommends, 0).endsWith(video.video_url));
    }

    @Test
    public void v3_publishFromRewardHintAndFromMyWorkplace() throws IOException {
        RewardHintActivity reward = open(RewardHintActivity.class, new Intent());
        click(reward.findViewById(R.id.tv_login));
        // This first entry point has to ask for permissions; the grant persists on the application
        // for the rest of the test.
        answerPermissions(reward, 1000, STORAGE, LOCATION);
        TestServer.waitFor(() -> popup() != null && popup().isShowing());
        chooseAndCut(reward, false, clip("reward-bytes"));
        TestServer.waitFor(() -> "视频发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("reward-bytes", stored(newest("1001", "3").video_url));

        // Clears the first success toast so the wait below can only be satisfied by the second
        // publish.
        ShadowToast.reset();
        BusinessCenterActivity work = open(BusinessCenterActivity.class,
                new Intent().putExtra("SourceFlag", MineFragment.class.getSimpleName()));
        // No permission answer is needed here because the grant from the reward screen still
        // holds.
        click(work.findViewById(R.id.tv_btn_2));
        TestServer.waitFor(() -> popup() != null && popup().isShowing());
        chooseAndCut(work, true, clip("work-bytes"));
        TestServer.waitFor(() -> "视频发布成功".equals(ShadowToast.getTextOfLatestToast()));
        Store.Video video = newest("1001", "3");
        assertEquals("work-bytes", stored(video.video_url));
        assertEquals(39.0842, video.lat, 1e-6);
    }

    @Test
    public void v3_publishRefusalsAndFailuresShowTheirMessages() throws IOException {
        grant(STORAGE, LOCATION);
        // Without a fix there is no recommendation video.
        System.setProperty("bowl.location", "none");
        try {
            VideoListActivity screen = open(VideoListActivity.class, new Intent());
            // grid is looked up inside the lambda, so the wait sees the view once the fragment has
            // one.
            TestServer.waitFor(() -> count(grid(screen, VideoRecommendListFragment.class)) == 4);
            click(fragment(screen, VideoRecommendListFragment.class).getView().findViewById(R.id.btn_record));
            TestServer.waitFor(() -> "获取位置失败，无法录制推荐视频，请查看GPS开启后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("bowl.location");
        }

        // An empty recording is refused by the upload: nothing is published.
        int videos = server.store().videos.size();
        VideoListActivity screen = open(VideoListActivity.class, new Intent());
        TestServer.waitFor(() -> count(grid(screen, VideoResumeListFragment.class)) == 2);
        click(fragment(screen, VideoResumeListFragment.class).getView().findViewById(R.id.btn_record));
        // clip("") writes a zero-byte file, which the upload rejects with its failure toast.
        chooseAndCut(screen, false, clip(""));
        TestServer.waitFor(() -> "视频上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(videos, server.store().videos.size());

        // An unverified user has no videos yet (empty view) and the publish check refuses him.
        TestServer.loginAs("1005", "0");
        VideoListActivity other = open(VideoListActivity.class, new Intent());
        View recommendView = fragment(other, VideoRecommendListFragment.class).getView();
        TestServer.waitFor(() -> recommendView.findViewById(R.id.ly_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, recommendView.findViewById(R.id.btn_record).getVisibility());
        click(recommendView.findViewById(R.id.tv_btn));
        TestServer.waitFor(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        // popup() may still return a popup from an earlier screen, so a non-showing one also
        // counts as refused.
        assertTrue(popup() == null || !popup().isShowing());
    }

    @Test
    public void v2v3_aPublishWithoutAConnectionEndsItsProgressAndSaysSo() throws IOException {
        grant(STORAGE, LOCATION);
        VideoListActivity list = open(VideoListActivity.class, new Intent());
        TestServer.waitFor(() -> count(grid(list, VideoResumeListFragment.class)) == 2);
        click(fragment(list, VideoResumeListFragment.class).getView().findViewById(R.id.btn_record));
        // Album path from the resume list; publishCutOff reconnects at its end so the next screen
        // can load its list.
        publishCutOff(list, false);

        ResumeVideoActivity delivery = open(ResumeVideoActivity.class, new Intent()
                .putExtra("bid", "2001").putExtra("job_id", "3002").putExtra("referee_uid", "1002"));
        // The delivery screen lists the two resume videos of user 1001 before its record button is
        // used.
        TestServer.waitFor(() -> count(delivery.findViewById(R.id.recyclerView)) == 2);
        click(delivery.findViewById(R.id.btn_record));
        publishCutOff(delivery, true);

        RewardHintActivity reward = open(RewardHintActivity.class, new Intent());
        click(reward.findViewById(R.id.tv_login));
        // Permissions were granted at the start of this test, so the reward screen shows the popup
        // directly.
        TestServer.waitFor(() -> popup() != null && popup().isShowing());
        publishCutOff(reward, false);

        BusinessCenterActivity work = open(BusinessCenterActivity.class,
                new Intent().putExtra("SourceFlag", MineFragment.class.getSimpleName()));
        click(work.findViewById(R.id.tv_btn_2));
        TestServer.waitFor(() -> popup() != null && popup().isShowing());
        // Camera path from the workplace screen: the four calls cover both paths and four entry
        // points.
        publishCutOff(work, true);
    }

    @Test
    public void v4_deliverResumeVideoForJob() {
        ResumeVideoActivity screen = open(ResumeVideoActivity.class, new Intent()
                .putExtra("bid", "2001").putExtra("job_id", "3002").putExtra("referee_uid", "1002"));
        RecyclerView videos = screen.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> count(videos) == 2);
        // Ticks the second row, which the server knows as video 5101.
        click(row(videos, 1).findViewById(R.id.img_select));
        click(screen.findViewById(R.id.btn_menu));
        TestServer.waitFor(() -> "简历投递成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful delivery closes the screen.
        assertTrue(screen.isFinishing());

        // The last element of the list is the application the tap just created.
        Store.Application applied = server.store().applications.get(server.store().applications.size() - 1);
        assertEquals(Arrays.asList("1001", "3002", "1002", "5101"),
                Arrays.asList(applied.uid, applied.job_id, applied.referee_uid, applied.video_id));
        QiuZhiActivity applications = open(QiuZhiActivity.class, new Intent());
        SlidingTabLayout tabs = applications.findViewById(R.id.slidingTablayout);
        TestServer.waitFor(() -> tabs.getTitleView(1) != null);
        // The count in tab 1's title must include the application just delivered.
        assertEquals("已投递(2)", tabs.getTitleView(1).getText().toString());
    }

    @Test
    public void v4_deliveryNeedsATickedVideoAndOneApplicationPerJob() {
        ResumeVideoActivity screen = open(ResumeVideoActivity.class, new Intent()
                .putExtra("bid", "2002").putExtra("job_id", "3003").putExtra("referee_uid", "1002"));
        RecyclerView videos = screen.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> count(videos) == 2);
        click(screen.findViewById(R.id.btn_menu));
        // Asserted without waiting: the missing tick is refused on the device before any request
        // is sent.
        assertEquals("请选择视频简历", ShadowToast.getTextOfLatestToast());

        click(row(videos, 0).findViewById(R.id.img_select));
        click(screen.findViewById(R.id.btn_menu));
        // User 1001 already has an application for job 3003, so the server refuses this one and
        // the screen stays open.
        TestServer.waitFor(() -> "您已投递过该岗位".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void v2_recordNewResumeVideoOnTheDeliveryScreen() throws IOException {
        grant(STORAGE);
        ResumeVideoActivity screen = open(ResumeVideoActivity.class, new Intent()
                .putExtra("bid", "2001").putExtra("job_id", "3002").putExtra("referee_uid", "1002"));
        RecyclerView videos = screen.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> count(videos) == 2);
        click(screen.findViewById(R.id.btn_record));
        // Camera path, so chooseAndCut opens the recorder screen before the cutter.
        chooseAndCut(screen, true, clip("delivery-bytes"));
        TestServer.waitFor(() -> "视频发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // A video recorded from the delivery screen is stored as a resume video, type "1".
        Store.Video video = newest("1001", "1");
        assertEquals("delivery-bytes", stored(video.video_url));
        TestServer.waitFor(() -> count(videos) == 3);
        // The delivery screen's own list reloads and shows the new video first.
        assertTrue(videoUrl(screen, videos, 0).endsWith(video.video_url));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Answers the open SelectVideoPopup: "拍摄" (the recorder screen and its camera) or "相册" (the
     * picker) hands back the clip, then "生成视频" on the cutter; returns once the cutter has closed.
     */
    private void chooseAndCut(Activity host, boolean camera, File clip) {
        // Fails here if the caller did not bring up the popup before calling this helper.
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        Activity asker = host;
        click(popup.getContentView().findViewById(camera ? R.id.tv_camera : R.id.tv_album));
        // The recorder screen needs CAMERA, so it is granted before the recorder is opened from
        // the intent the host started.
        if (camera) {
            grant(Manifest.permission.CAMERA);
            asker = open(TCVideoRecordActivity.class, started(host, TCVideoRecordActivity.class));
            // The recorder's button must start an activity for result, which the lines below
            // answer.
            click(asker.findViewById(R.id.tv_btn));
        }
        // The asker is the host for the album and the recorder for the camera; either must have
        // started an activity for result.
        ShadowActivity.IntentForResult asked = shadowOf(asker).getNextStartedActivityForResult();
        assertNotNull(asked);
        // Delivers RESULT_OK with the clip's file Uri as data, as a gallery or camera reply would.
        shadowOf(asker).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        TCVideoCutterActivity cutter = open(TCVideoCutterActivity.class, started(asker, TCVideoCutterActivity.class));
        click(cutter.findViewById(R.id.tv_btn));
        // Returns once the cutter finishes; upload and publish may still be running, so callers
        // wait for the toast.
        TestServer.waitFor(cutter::isFinishing);
    }

    /** Records or picks a clip with the connection cut: the failed upload request ends the progress dialog with 请求失败. */
    private void publishCutOff(Activity host, boolean camera) throws IOException {
        // Clears older toasts so only this attempt's failure satisfies the wait.
        ShadowToast.reset();
        // Cutting off before the chain starts makes every request of this publish fail.
        TestServer.cutOff();
        chooseAndCut(host, camera, clip("unsent"));
        TestServer.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // The most recent dialog must be closed, meaning the progress dialog did not stay up after
        // the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Restores the server address so later steps of the same test reach the server again.
        TestServer.reconnect();
    }

    /** The next started intent for the given screen (others started before it are skipped). */
    private static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity consumes the queue in order, so skipped intents are discarded and
        // a later call cannot find them.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        // Reached when the queue runs dry without a matching component.
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** What the system does when the user allows the permissions the screen asked for. */
    private static void answerPermissions(Activity screen, int requestCode, String... perms) {
        // Only the most recent request is checked, by code and by exact permission list and order.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(requestCode, asked.requestCode);
        assertEquals(Arrays.asList(perms), Arrays.asList(asked.requestedPermissions));
        // Granting first means later permission checks also pass, not only this callback.
        grant(perms);
        // new int[perms.length] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so each
        // permission reads as allowed.
        screen.onRequestPermissionsResult(requestCode, perms, new int[perms.length]);
    }

    private static void grant(String... perms) {
        // Grants on the application shadow, so every activity opened in the test sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
    }

    private static PopupWindow popup() {
        // Returns the app's most recent popup, possibly from an earlier screen, so callers also
        // check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void click(View view) {
        // Runs pending main-thread work first so the view is laid out and earlier replies are
        // applied before the tap.
        ShadowLooper.idleMainLooper();
        // performClick returns false when the view has no click listener, so a dead button fails
        // here.
        assertTrue(view.performClick());
    }

    private static RecyclerView grid(Activity host, Class<? extends Fragment> type) {
        // Each list fragment's grid has the id recyclerView inside the fragment's own view.
        return fragment(host, type).getView().findViewById(R.id.recyclerView);
    }

    /** The video of the row, read from the list that a tap on the row hands to the player. */
    private static String videoUrl(Activity host, RecyclerView grid, int position) {
        // The tap hands the whole list to the player, so the row's video is found at the same
        // position in that list.
        click(row(grid, position).findViewById(R.id.img_pic));
        List<BusMsgModel.DataBean.VideoListBean> list =
                started(host, VideoActivity.class).getParcelableArrayListExtra("videoListBeans");
        // Row 0 of resumes after publishing, for example, gives the url of the video just stored.
        return list.get(position).getVideo_url();
    }

    /** A recorded or picked clip: a real file with these bytes. */
    private static File clip(String bytes) throws IOException {
        // A real file in the app cache dir, so the app can read it through a file Uri; an empty
        // string gives a zero-byte file.
        File file = File.createTempFile("clip", ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.getBytes("UTF-8"));
        }
        return file;
    }

    /** Stored bytes behind a served address such as http://127.0.0.1:port/uploads/1-a.mp4. */
    private String stored(String url) throws IOException {
        // The server keys stored files by the path from "uploads/" on; a url without it makes
        // indexOf return -1 and substring throw.
        byte[] bytes = server.file(url.substring(url.indexOf("uploads/")));
        // The url is the assertion message, so a missing upload names the address.
        assertNotNull(url, bytes);
        return new String(bytes, "UTF-8");
    }

    private Store.Video newest(String uid, String type) {
        List<Store.Video> all = server.store().videos;
        // An empty store throws here; otherwise the newest video is the last one added.
        Store.Video last = all.get(all.size() - 1);
        // Checks owner and type together, so a publish under the wrong type fails even if the
        // bytes match.
        assertEquals(Arrays.asList(uid, type), Arrays.asList(last.uid, last.type));
        return last;
    }

    private void addVideo(String type) {
        Store.Video v = new Store.Video();
        // nextId keeps the added video's id apart from the seeded ones.
        v.id = server.store().nextId();
        v.uid = "1001";
        v.type = type;
        // Only type "3" videos carry the business id 2001; resume videos get an empty one.
        v.bid = "3".equals(type) ? "2001" : "";
        v.video_url = "uploads/added.mp4";
        v.photo_url = "uploads/added.jpg";
        v.create_time = "2019-01-01 10:00";
        // Written straight into the store, bypassing the app, so only a reload of the list can
        // show it.
        server.store().videos.add(v);
    }
}
