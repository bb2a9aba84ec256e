/*
 * Searches videos by job title and shows them in a two-column grid with pull-to-refresh and
 * load-more. A tap on the search view stores the typed title and calls loadPage(1). loadPage sends
 * page, adcode and job_title with request code 1000, and requestCallback either replaces the list
 * (page 1) or appends to it, then advances page. Tapping a card hands the whole list, the next
 * page and the tapped index to SearchVideoActivity. When that screen returns with result code
 * 1000, onActivityResult adopts its list and page and scrolls to the index it reports.
 */
package com.ixrotra.bowl.personal.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.RecommendFriendAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.customview.MyGridView;
import com.ixrotra.bowl.personal.model.ShurenVideoModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.SpaceItemDecoration;
import com.ixrotra.bowl.personal.util.TokenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.search_locate_content_et)
    EditText searchLocateContentEt;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.gridview_history)
    MyGridView gridviewHistory;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.gridview_hot)
    MyGridView gridviewHot;
    @BindView(R.id.ly_search)
    LinearLayout lySearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Next page to request: loadPage stores the requested number before sending, and a successful
     * response overwrites it with current_page + 1, so load-more continues after the last page the
     * server returned.
     */
    int page=1;

    /**
     * Stays empty until a search passes the empty check; every request, including refresh and
     * load-more, sends the current value as job_title.
     */
    private String jobTitle="";
    /**
     * Overwritten in onCreate by the caller's cityCode extra and sent as adcode in each request.
     */
    private String cityCode="12";

    RecommendFriendAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Shared by every adapter built in this class and passed to SearchVideoActivity; it is cleared
     * and refilled in place, never replaced.
     */
    ArrayList<ShurenVideoModel.DataBeanX.DataBean> videoList;

    private int scrollPosition;
    Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);

        cityCode=getIntent().getStringExtra("cityCode");


        layoutManager =new GridLayoutManager(this,2);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2));

        videoList=new ArrayList<>();

        adapter=new RecommendFriendAdapter(this,R.layout.fragment_recommend_friend_item,videoList);
        adapter.openLoadAnimation();
        adapter.setOnItemClickListener(this);
        adapter.openLoadAnimation(2);
        // The empty view shows whenever videoList has no items, including before the first search.
        adapter.setEmptyView(LayoutInflater.from(this).inflate( R.layout.layout_empty,null));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page already holds the next page after a successful response, e.g. it is 3 once page 2
        // has arrived.
        loadPage(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadPage(1);
        // Clears the no-more-data mark set when the last page arrived, so pull-up works again
        // after the reload.
        refreshLayout.setNoMoreData(false);
    }

    public void loadPage(int pageNum){
        // Set before the response arrives so the callback's page == 1 test knows whether to clear
        // the list.
        page=pageNum;

        HashMap<String,Object> map=new HashMap<>();

        map.put("page",pageNum);
        map.put("adcode",cityCode);
        map.put("job_title",jobTitle);
        // Request code 1000 is the value requestCallback switches on; it is the only code handled
        // here.
        RequestHelper.requestSearchVideos(new RequestCallback<>(this, requestCallback, 1000), TokenUtils.getToken(this), map, this);
    }


    ResultCallback<BaseModel> requestCallback =new ResultCallback<BaseModel>() {

        @Override
        public void onResult(BaseModel result, int requestCode) {
            if (result != null) {

                switch (requestCode) {

                    case 1000:

                        ShurenVideoModel videoModel=(ShurenVideoModel)result;

                        // A nonzero code is a server-side failure: both indicators stop as failed,
                        // the server message or a fallback text is toasted, and page keeps the
                        // requested number, so a retry asks for the same page.
                        if (videoModel.getCode()!=0){
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);

                            es.dmoral.toasty.Toasty.normal(SearchActivity.this,TextUtils.isEmpty(videoModel.getMsg())?"请求失败":videoModel.getMsg()).show();
                        }else{

                            ArrayList<ShurenVideoModel.DataBeanX.DataBean> recommendFriendList=(ArrayList<ShurenVideoModel.DataBeanX.DataBean>)videoModel.getData().getData();
                            // Page 1 means a new search or a refresh, so earlier results are
                            // dropped before the new ones are added.
                            if (page==1)
                                videoList.clear();
                            videoList.addAll(recommendFriendList);
                            adapter.notifyDataSetChanged();

                            if (page==1) {
                                // On page 1 a fresh adapter is built over the same videoList and
                                // attached; the adapter field now points to it, so later notify
                                // calls reach the attached one.
                                adapter=new RecommendFriendAdapter(SearchActivity.this, R.layout.fragment_recommend_friend_item, videoList);
                                adapter.openLoadAnimation();
                                adapter.setOnItemClickListener(SearchActivity.this);
                                adapter.openLoadAnimation(2);
                                adapter.setEmptyView(LayoutInflater.from(SearchActivity.this).inflate( R.layout.layout_empty,null));
                                recyclerView.setAdapter(adapter);
                            }

                            // Worked example: current_page 2 with last_page 3 leaves load-more on
                            // and sets page to 3; current_page 3 with last_page 3, or last_page 0,
                            // marks no more data.
                            if (videoModel.getData().getLast_page()==0||videoModel.getData().getCurrent_page()==videoModel.getData().getLast_page()) {
                                refreshLayout.setNoMoreData(true);
                            }

                            // Both indicators are finished because either gesture may have started
                            // this request.
                            refreshLayout.finishLoadMore(true);
                            refreshLayout.finishRefresh(true);
                            page=videoModel.getData().getCurrent_page()+1;
                        }

                        break;

                }
            } else {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                es.dmoral.toasty.Toasty.normal(SearchActivity.this,"返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable ex) {
            // Network errors stop both indicators without a toast and leave the list and page
            // unchanged.
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        //开启共享元素的转场动画
        Intent intent=new Intent(this,SearchVideoActivity.class);
        // page is the next page to load, so the video screen continues paging after the items
        // already shown; position is an index into videoList.
        intent.putExtra("page",page);
        intent.putExtra("cityCode",cityCode);
        intent.putExtra("job_title",jobTitle);
        intent.putExtra("stringsFlag",position);
        intent.putParcelableArrayListExtra("videoListBeans",videoList);
        // The tapped view is shared under the name "VideoFlag" for the transition;
        // SearchVideoActivity answers request 1000 with result code 1000.
        startActivityForResult(intent, 1000, ActivityOptions.makeSceneTransitionAnimation(SearchActivity.this, view,"VideoFlag").toBundle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the video screen (request and result code 1000) that carry data are
        // used.
        if (requestCode==1000&&resultCode==1000&&data!=null){

            scrollPosition=data.getIntExtra("stringsFlag",0);

            // A position of -1 leaves the grid untouched; a missing extra reads as 0.
            if (scrollPosition!=-1) {
                page = data.getIntExtra("page",page);
                // The returned list includes pages loaded in the video screen and any follow or
                // zan flags changed there, so it replaces the grid's items wholesale.
                ArrayList<ShurenVideoModel.DataBeanX.DataBean> videoListBeans=data.getParcelableArrayListExtra("videoListBeans");
                videoList.clear();
                videoList.addAll(videoListBeans);
                adapter.notifyDataSetChanged();

                recyclerView.scrollToPosition(scrollPosition);
            }
        }
    }

    @OnClick({R.id.img_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.img_back:
                ActivityUtils.finishActivity(SearchActivity.this);
                break;
            case R.id.tv_search:
                // The title is stored after the empty check, so an empty attempt keeps the title
                // that later load-more requests use.
                if (TextUtils.isEmpty(searchLocateContentEt.getText().toString())){
                    es.dmoral.toasty.Toasty.normal(SearchActivity.this,"请填写岗位名称").show();
                    return;
                }
                jobTitle=searchLocateContentEt.getText().toString();

                // Starts the new search from page 1 and re-enables the load-more that a previous
                // search may have ended.
                loadPage(1);
                refreshLayout.setNoMoreData(false);
                break;
        }
    }
}
