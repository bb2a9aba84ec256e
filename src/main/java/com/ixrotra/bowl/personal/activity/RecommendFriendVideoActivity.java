/*
 * Plays a vertical, page-snapping feed of friend videos handed in by the caller, starting at a
 * given index, and returns the final index, the next page number and the list when the user
 * leaves. Two snap helpers and a scroll listener decide which item the adapter plays.
 * SmartRefreshLayout drives reloads of page 1 and appends of later pages through loadVideos.
 * Follow, like and unlike taps arrive through onMessageEvent, which stores the item index before
 * sending a request. responseListener branches on the request code (1000 page, 2000 follow, 3000
 * like, 4000 unlike) and updates the item at that stored index.
 */
package com.ixrotra.bowl.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.RecommendFriendVideoAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.event.MessageEventListener;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.ShurenVideoModel;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendFriendVideoActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, MessageEventListener {

    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Index of the item whose follow or like request was sent last; every such response updates
     * videos at this index.
     */
    private int clickedPosition;
    /**
     * The item the adapter was last told to play; each onSnap compares against it, so snapping
     * back onto the same item does not restart playback.
     */
    private int currentPosition = -1;

    private RecommendFriendVideoAdapter adapter;
    private int initialPosition;
    /**
     * False while the list is being dragged or is settling; a snap reported in that state does not
     * change the playing item.
     */
    private boolean scrollIdle = true;
    ArrayList<ShurenVideoModel.DataBeanX.DataBean> videos;
    LinearLayoutManager layoutManager;
    /**
     * The next page to request on load more; after each successful page it becomes current_page +
     * 1.
     */
    int page = 1;

    /**
     * Set by the first settle after a snap and cleared by every snap; a settle that begins while
     * it is still set stops playback.
     */
    private boolean settling = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.initWindow(this);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);

        // The page, start index and list come from the caller's extras; the same keys are written
        // back on exit so the caller can pick up where this screen left off.
        page = getIntent().getIntExtra("page", 0);
        initialPosition = getIntent().getIntExtra("stringsFlag", 0);
        videos = getIntent().getParcelableArrayListExtra("videoListBeans");

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given the same list object, so later clear and addAll calls on videos
        // change what it shows once it is notified.
        adapter = new RecommendFriendVideoAdapter(RecommendFriendVideoActivity.this, getSupportFragmentManager(), videos);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        currentPosition = initialPosition;
        //定位到指定位置
        ScreenUtil.scrollToPosition(layoutManager, recyclerView, initialPosition);
        // The start item is marked as playing here rather than waiting for a snap.
        adapter.setPlayPosition(initialPosition);
        adapter.notifyItemChanged(initialPosition);
        // Registers this activity as the adapter's MessageEventListener, which delivers follow and
        // like events to onMessageEvent.
        adapter.setCallback(RecommendFriendVideoActivity.this);

        refreshLayout.setRefreshFooter(new BallPulseFooter(RecommendFriendVideoActivity.this));
        refreshLayout.setOnRefreshListener(RecommendFriendVideoActivity.this);
        refreshLayout.setOnLoadMoreListener(RecommendFriendVideoActivity.this);
        // Load more fires automatically near the end of the list; new items do not scroll into
        // view, and the footer does not push the content.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableFooterTranslationContent(false);
        refreshLayout.setFooterHeight(40.0F);

        SnapHelper snapHelperStart = new GravityPagerSnapHelper(Gravity.TOP, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                Log.e("VideoActivityLog", "TOP" + position);
                settling = false;
                // A top-aligned snap can switch playback to any item: snapping to index 4 while 3
                // plays sets play position 4, rebinds all items and records 4.
                if (scrollIdle) {
                    if (currentPosition != position) {
                        adapter.setPlayPosition(position);
                        adapter.notifyDataSetChanged();
                        currentPosition = position;
                    }
                }
            }
        });
        snapHelperStart.attachToRecyclerView(recyclerView);
        // A list takes one fling listener, so the top helper's is dropped before the bottom one
        // attaches (it would throw otherwise); both helpers still report their snaps.
        recyclerView.setOnFlingListener(null);


        SnapHelper snapHelperEnd = new GravityPagerSnapHelper(Gravity.BOTTOM, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                Log.e("VideoActivityLog", "BOTTOM" + position);
                settling = false;
                if (scrollIdle) {
                    // The bottom helper switches playback only when it lands on the last item;
                    // every other position is left to the top helper.
                    if (position == videos.size() - 1 && currentPosition != position) {
                        adapter.setPlayPosition(position);
                        adapter.notifyDataSetChanged();
                        currentPosition = position;
                    }
                }
            }
        });
        snapHelperEnd.attachToRecyclerView(recyclerView);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        scrollIdle = true;
                        Log.e("VideoActivityLog", newState + "recyclerview已经停止滚动");
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        scrollIdle = false;
                        Log.e("VideoActivityLog", newState + "recyclerview正在被拖拽");
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        scrollIdle = false;
                        // A second settle with no snap in between pauses the current player,
                        // rewinds it and stops playback.
                        if (settling) {
                            if (adapter.player != null) {
                                adapter.player.pause();
                                adapter.player.seek(0);
                                adapter.stopPlay(true);
                            }
                        } else {
                            settling = true;
                        }
                        Log.e("VideoActivityLog", newState + "recyclerview正在依靠惯性滚动");
                        break;
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the page field, which the last successful reply left at current_page + 1.
        loadVideos(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes the reply clear the list before appending, and the no-more-data flag is
        // reset so load more can fire again.
        loadVideos(1);
        refreshLayout.setNoMoreData(false);
    }

    public void loadVideos(int page) {
        // The page is stored first so the reply can tell whether to replace the list or append to
        // it.
        this.page = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        RequestHelper.requestShurenVideo(new ActionRequest<>(RecommendFriendVideoActivity.this, responseListener, 1000), TokenUtils.getToken(RecommendFriendVideoActivity.this), params, RecommendFriendVideoActivity.this);
    }

    ResultCallback<BaseModel> responseListener = new ResultCallback<BaseModel>() {

        @Override
        public void onResult(BaseModel result, int what) {
            // Both the refresh and the load-more indicators are finished on failure, since either
            // one could have started the request.
            if (result == null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Toasty.normal(RecommendFriendVideoActivity.this, "返回数据失败").show();
            } else {
                switch (what) {
                    case 1000:
                        ShurenVideoModel shurenVideoModel = (ShurenVideoModel) result;
                        if (shurenVideoModel.getCode() != 0) {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            Toasty.normal(RecommendFriendVideoActivity.this, TextUtils.isEmpty(shurenVideoModel.getMsg()) ? "请求失败" : shurenVideoModel.getMsg()).show();
                        } else {
                            ArrayList<ShurenVideoModel.DataBeanX.DataBean> pageVideos = (ArrayList<ShurenVideoModel.DataBeanX.DataBean>) shurenVideoModel.getData().getData();
                            if (page == 1) {
                                videos.clear();
                            }
                            videos.addAll(pageVideos);
                            adapter.notifyDataSetChanged();
                            // Paging ends when the server reports last_page 0 or current_page
                            // equal to last_page, as in page 5 of 5; page 2 of 5 leaves loading
                            // enabled and sets page to 3.
                            if (shurenVideoModel.getData().getLast_page() == 0 || shurenVideoModel.getData().getCurrent_page() == shurenVideoModel.getData().getLast_page()) {
                                refreshLayout.setNoMoreData(true);
                            }
                            refreshLayout.finishLoadMore(true);
                            refreshLayout.finishRefresh(true);
                            page = shurenVideoModel.getData().getCurrent_page() + 1;
                        }
                        break;
                    case 2000:
                        SuccessModel followModel = (SuccessModel) result;
                        if (followModel.getCode() != 0) {
                            Toasty.normal(RecommendFriendVideoActivity.this, TextUtils.isEmpty(followModel.getMsg()) ? "请求失败" : followModel.getMsg()).show();
                        } else {
                            // The follow mark is set on the stored item only; the adapter is not
                            // notified here.
                            videos.get(clickedPosition).setIs_follow("1");
                        }
                        break;
                    case 3000:
                        SuccessModel zanModel = (SuccessModel) result;
                        if (zanModel.getCode() != 0) {//点赞
                            Toasty.normal(RecommendFriendVideoActivity.this, TextUtils.isEmpty(zanModel.getMsg()) ? "请求失败" : zanModel.getMsg()).show();
                        } else {
                            // Like state is kept as the strings "1" and "0" on the item at
                            // clickedPosition.
                            videos.get(clickedPosition).setIs_zan("1");
                        }
                        break;
                    case 4000:
                        SuccessModel unZanModel = (SuccessModel) result;
                        if (unZanModel.getCode() != 0) {//取消点赞
                            Toasty.normal(RecommendFriendVideoActivity.this, TextUtils.isEmpty(unZanModel.getMsg()) ? "请求失败" : unZanModel.getMsg()).show();
                        } else {
                            videos.get(clickedPosition).setIs_zan("0");
                        }
                        break;
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // An error only closes the indicators; the list and the page number are kept.
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    };

    /**
     * Back press and the on-screen back button return the position the user ended on and the
     * list, including pages loaded here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("stringsFlag", currentPosition);
        intent.putExtra("page", page);
        intent.putParcelableArrayListExtra("videoListBeans", videos);
        setResult(1000, intent);
        finishAfterTransition();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        // Mirrors onBackPressed, so both exits hand back the same extras with result code 1000.
        Intent intent = new Intent();
        intent.putExtra("stringsFlag", currentPosition);
        intent.putExtra("page", page);
        intent.putParcelableArrayListExtra("videoListBeans", videos);
        setResult(1000, intent);
        finishAfterTransition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player lives on the adapter and can be null, so each lifecycle step checks it before
        // use.
        if (adapter.player != null)
            adapter.player.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter.player != null)
            adapter.player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Playback is stopped before the player reference is dropped.
            adapter.stopPlay(true);

            if (adapter.player != null) {
                adapter.player = null;
            }
        }
    }

    public void followUser(String followUid) {
        HashMap<String, Object> params = new HashMap();
        params.put("followed_uid", followUid);
        RequestHelper.requestFollow(new ActionRequest<>(RecommendFriendVideoActivity.this, responseListener, 2000), TokenUtils.getToken(RecommendFriendVideoActivity.this), params, RecommendFriendVideoActivity.this);
    }

    public void likeVideo(String vid) {
        HashMap<String, Object> params = new HashMap();
        params.put("vid", vid);
        RequestHelper.requestZan(new ActionRequest<>(RecommendFriendVideoActivity.this, responseListener, 3000), TokenUtils.getToken(RecommendFriendVideoActivity.this), params, RecommendFriendVideoActivity.this);
    }

    public void unlikeVideo(String vid) {
        HashMap<String, Object> params = new HashMap();
        params.put("vid", vid);
        RequestHelper.requestUnZan(new ActionRequest<>(RecommendFriendVideoActivity.this, responseListener, 4000), TokenUtils.getToken(RecommendFriendVideoActivity.this), params, RecommendFriendVideoActivity.this);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // Each event carries the item index in int1 and the user or video id in str1; any other
        // flag is ignored.
        if ("FollowFlag".equals(event.getFlag())) {
            clickedPosition = event.getInt1();
            followUser(event.getStr1());
        } else if ("ZanFlag".equals(event.getFlag())) {
            clickedPosition = event.getInt1();
            likeVideo(event.getStr1());
        } else if ("UnZanFlag".equals(event.getFlag())) {
            clickedPosition = event.getInt1();
            unlikeVideo(event.getStr1());
        }
    }
}
