/*
 * Plays search results one per screen in a vertical pager. It opens from the grid with the grid's
 * list, next page, tapped index, city and job title, and the tapped item is scrolled to and set as
 * the play position. After that, two pager snap helpers and a scroll listener decide when playback
 * moves to another item, and snapPosition holds the item that plays. Load-more appends further
 * pages of the same query through loadPage and requestCallback. Follow and zan events from the
 * adapter store the item index and send requests with codes 2000, 3000 and 4000, whose responses
 * update that item's flags; either back action returns the list, page and snapPosition to the grid
 * with result code 1000.
 */
package com.ixrotra.bowl.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ixrotra.bowl.personal.event.MessageEventListener;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.ShurenVideoModel;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchVideoActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, MessageEventListener {

    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    LinearLayoutManager layoutManager;
    private RecommendFriendVideoAdapter adapter;
    ArrayList<ShurenVideoModel.DataBeanX.DataBean> videoList;

    /**
     * The position tapped in the grid. Both back actions report snapPosition, the item playing.
     */
    private int currentPosition;

    /**
     * Index of the item set to play: onCreate sets it to the tapped index, the snap listeners
     * update it, and it is returned as stringsFlag.
     */
    private int snapPosition = -1;

    /**
     * Set to false while the list is dragged or settling and back to true when idle; while it is
     * false, onSnap returns without changing playback.
     */
    private boolean snapEnabled = true;//开启滑动卡片停留

    /**
     * Next page to request, as in the grid: onCreate takes the grid's value and a successful
     * response sets current_page + 1.
     */
    int page = 1;
    private String cityCode="12";
    private String jobTitle;

    /**
     * Set by the first settling state and cleared by every snap; a second settling state before
     * any snap stops the current player.
     */
    private boolean scrolling = false;
    /**
     * Index from the last follow or zan event; only one is kept, so a response updates whichever
     * item the latest event named.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScreenUtil.initWindow(this);

        setContentView(R.layout.activity_video);


        ButterKnife.bind(this);


        //父界面传来的参数
        page=getIntent().getIntExtra("page",0);
        cityCode=getIntent().getStringExtra("cityCode");
        jobTitle=getIntent().getStringExtra("job_title");
        currentPosition=getIntent().getIntExtra("stringsFlag",0);
        // This list object is the adapter's data and is what goes back to the grid, so every later
        // change is made on it in place.
        videoList=getIntent().getParcelableArrayListExtra("videoListBeans");

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        //初始化控件
        recyclerView.setLayoutManager(layoutManager);
        adapter=new RecommendFriendVideoAdapter(SearchVideoActivity.this,getSupportFragmentManager(), videoList);
        recyclerView.setLayoutManager(layoutManager);

        // init list
        recyclerView.setAdapter(adapter);
        snapPosition = currentPosition;

        ScreenUtil.scrollToPosition(layoutManager,recyclerView,currentPosition);
        //加载此position下的视频。
        adapter.setPlayPosition(currentPosition);
        // Only the tapped row is rebound after the play position is set.
        adapter.notifyItemChanged(currentPosition);

        adapter.setCallback(this);


        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Auto load-more calls onLoadMore when the list reaches its end without a pull, and the
        // footer does not push the content up.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableFooterTranslationContent(false);
        refreshLayout.setFooterHeight(40.0F);


        // snap helpers for video play
        //顶部锚定
        new GravityPagerSnapHelper(
                Gravity.TOP, false,
                new GravitySnapHelper.SnapListener() {
                    @Override
                    public void onSnap(int position) {

                        Log.e("VideoActivityLog", "TOP"+position);
                        scrolling = false;
                        if (!snapEnabled) {
                            return;
                        }
                        // A snap back onto the playing item is ignored, so it is not reset.
                        if (snapPosition == position) {
                            return;
                        }

                        adapter.setPlayPosition(position);
                        // Every row is rebound so that both the old and the new play position
                        // reflect the change.
                        adapter.notifyDataSetChanged();

                        snapPosition = position;
                    }
                }
        ).attachToRecyclerView(recyclerView);

        // A list takes one fling listener, so the top helper's is dropped before the bottom one
        // attaches (it would throw otherwise); both helpers still report their snaps.
        recyclerView.setOnFlingListener(null);
        //底部锚定
        new GravityPagerSnapHelper(
                Gravity.BOTTOM, false,
                new GravitySnapHelper.SnapListener() {
                    @Override
                    public void onSnap(int position) {

                        Log.e("VideoActivityLog", "BOTTOM"+position);
                        scrolling = false;
                        // 是否开启滚动
                        if (!snapEnabled) {
                            return;
                        }
                        // 处理重复位置
                        if (position == videoList.size() - 1) {
                            if (snapPosition == position) {
                                return;
                            }

                            adapter.setPlayPosition(position);
                            adapter.notifyDataSetChanged();

                            snapPosition = position;
                        }


                    }
                }
        ).attachToRecyclerView(recyclerView);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滚动状态
                        // Idle re-enables snap handling.
                        snapEnabled = true;
                        Log.e("VideoActivityLog", newState + "recyclerview已经停止滚动");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖拽状态
                        snapEnabled = false;
                        Log.e("VideoActivityLog", newState + "recyclerview正在被拖拽");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://飞速滚动状态
                        snapEnabled = false;
                        // The first settling state only sets scrolling; if another comes before a
                        // snap clears it, the current video is paused, rewound to 0 and stopped.
                        if (scrolling) {
                            if (adapter.player!=null) {
                                //取消播放上一个视频
                                adapter.player.pause();
                                adapter.player.seek(0);
                                adapter.stopPlay(true);
                            }
                        } else {
                            scrolling = true;
                        }
                        Log.e("VideoActivityLog", newState + "recyclerview正在依靠惯性滚动");
                        break;
                }

            }
        });


    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the stored next page; e.g. when the grid passed page 3, the first load-more
        // here asks for page 3.
        loadPage(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh reloads page 1, which clears videoList in the callback, and re-enables
        // load-more.
        loadPage(1);
        refreshLayout.setNoMoreData(false);
    }

    public void loadPage(int pageNum){
        // Set before the response so that page == 1 in the callback clears the list.
        page=pageNum;

        HashMap<String,Object> map=new HashMap<>();

        map.put("page",pageNum);
        map.put("adcode",cityCode);
        map.put("job_title",jobTitle);
        RequestHelper.requestSearchVideos(new RequestCallback<>(this, requestCallback, 1000), TokenUtils.getToken(this), map, this);
    }


    ResultCallback<BaseModel> requestCallback =new ResultCallback<BaseModel>() {

        @Override
        public void onResult(BaseModel result, int requestCode) {
            if (result != null) {

                switch (requestCode) {

                    case 1000:

                        ShurenVideoModel videoModel=(ShurenVideoModel)result;

                        if (videoModel.getCode()!=0){
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);

                            es.dmoral.toasty.Toasty.normal(SearchVideoActivity.this,TextUtils.isEmpty(videoModel.getMsg())?"请求失败":videoModel.getMsg()).show();
                        }else{

                            ArrayList<ShurenVideoModel.DataBeanX.DataBean> recommendFriendList=(ArrayList<ShurenVideoModel.DataBeanX.DataBean>)videoModel.getData().getData();
                            // Page 1 replaces the items and other pages append, while the same
                            // list object stays with the adapter.
                            if (page==1)
                                videoList.clear();
                            videoList.addAll(recommendFriendList);
                            adapter.notifyDataSetChanged();


                            // last_page 0, or reaching last_page, ends load-more; otherwise page
                            // becomes current_page + 1, e.g. 4 after page 3.
                            if (videoModel.getData().getLast_page()==0||videoModel.getData().getCurrent_page()==videoModel.getData().getLast_page()) {
                                refreshLayout.setNoMoreData(true);
                            }

                            refreshLayout.finishLoadMore(true);
                            refreshLayout.finishRefresh(true);
                            page=videoModel.getData().getCurrent_page()+1;
                        }

                        break;

                    case 2000:
                        // On success the item named by the last event is marked followed in
                        // videoList, which later goes back to the grid; a failure only toasts.
                        SuccessModel followModel = (SuccessModel) result;

                        if (followModel.getCode() != 0) {
                            es.dmoral.toasty.Toasty.normal(SearchVideoActivity.this, TextUtils.isEmpty(followModel.getMsg())?"请求失败":followModel.getMsg()).show();
                        } else {
                            videoList.get(selectedPosition).setIs_follow("1");
                        }
                        break;

                    case 3000:
                        // Zan and unzan responses set is_zan to "1" or "0" on the item at
                        // selectedPosition; a failure only toasts.
                        SuccessModel zanModel = (SuccessModel) result;

                        if (zanModel.getCode() != 0) {
                            es.dmoral.toasty.Toasty.normal(SearchVideoActivity.this, TextUtils.isEmpty(zanModel.getMsg())?"请求失败":zanModel.getMsg()).show();
                        } else {
                            videoList.get(selectedPosition).setIs_zan("1");
                        }
                        break;

                    case 4000:
                        SuccessModel unZanModel = (SuccessModel) result;

                        if (unZanModel.getCode() != 0) {
                            es.dmoral.toasty.Toasty.normal(SearchVideoActivity.this, TextUtils.isEmpty(unZanModel.getMsg())?"请求失败":unZanModel.getMsg()).show();
                        } else {
                            videoList.get(selectedPosition).setIs_zan("0");
                        }
                        break;
                }
            } else {
                // A null result for any request code stops both indicators and shows a toast.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                es.dmoral.toasty.Toasty.normal(SearchVideoActivity.this,"返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable ex) {
            // Errors stop both indicators without a toast and change no item flags.
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    };


    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent();
        // 此处的name表示要传递的数据标签，用来提取数据用，value要传递的数据
        mIntent.putExtra("stringsFlag", snapPosition);
        // page and videoList carry the pages and flags changed here back to the grid, which adopts
        // them in onActivityResult.
        mIntent.putExtra("page", page);
        mIntent.putParcelableArrayListExtra("videoListBeans", videoList);
        // 设置结果，并进行传送
        setResult(1000, mIntent);
        // finishAfterTransition plays the shared-element return transition back to the grid card.
        finishAfterTransition();
    }

    @OnClick({R.id.btn_back})
    public void onViewClicked() {
        // Builds the same result as onBackPressed, so the grid is updated whichever back action is
        // used.
        Intent mIntent = new Intent();
        // 此处的name表示要传递的数据标签，用来提取数据用，value要传递的数据
        mIntent.putExtra("stringsFlag", snapPosition);
        mIntent.putExtra("page", page);
        mIntent.putParcelableArrayListExtra("videoListBeans", videoList);
        // 设置结果，并进行传送
        setResult(1000, mIntent);
        finishAfterTransition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // player may be null, so resume is skipped when it is; onPause guards pause the same way.
        if (adapter.player!=null) {
            adapter.player.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter.player!=null) {
            adapter.player.pause();
        }
    }

    //销毁时停止播放
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (adapter!=null) {
            // Playback stops before the player reference is dropped.
            adapter.stopPlay(true);
            if (adapter.player!=null) {
                adapter.player=null;
            }
        }
    }


    //关注别人
    public void followUser(String followedUid){
        HashMap<String, Object> map = new HashMap<>();
        map.put("followed_uid", followedUid);

        // Request code 2000 routes the response to the follow case in requestCallback.
        RequestHelper.requestFollow(new ActionRequest<>(SearchVideoActivity.this, requestCallback, 2000), TokenUtils.getToken(SearchVideoActivity.this), map, SearchVideoActivity.this);

    }

    //点赞
    public void zanVideo(String vid){
        HashMap<String, Object> map = new HashMap<>();
        map.put("vid", vid);

        // Request code 3000 routes the response to the zan case.
        RequestHelper.requestZan(new ActionRequest<>(SearchVideoActivity.this, requestCallback, 3000), TokenUtils.getToken(SearchVideoActivity.this), map, SearchVideoActivity.this);

    }

    //取消点赞
    public void cancelZanVideo(String vid){
        HashMap<String, Object> map = new HashMap<>();
        map.put("vid", vid);

        // Request code 4000 routes the response to the unzan case.
        RequestHelper.requestUnZan(new ActionRequest<>(SearchVideoActivity.this, requestCallback, 4000), TokenUtils.getToken(SearchVideoActivity.this), map, SearchVideoActivity.this);

    }



    @Override
    public void onMessageEvent(MessageEvent event) {
        // Each event carries the item index in int1 and a user or video id in str1; the index is
        // stored before the request so that the response can update that item. Other flags are
        // ignored.
        if ("FollowFlag".equals(event.getFlag())){
            selectedPosition=event.getInt1();
            followUser(event.getStr1());
        }else if ("ZanFlag".equals(event.getFlag())){
            selectedPosition=event.getInt1();
            zanVideo(event.getStr1());
        }else if ("UnZanFlag".equals(event.getFlag())){
            selectedPosition=event.getInt1();
            cancelZanVideo(event.getStr1());
        }
    }

}
