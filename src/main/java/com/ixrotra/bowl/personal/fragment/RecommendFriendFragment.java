/*
 * Shows videos in a two-column grid with pull-to-refresh and load-more, fetched page by page
 * through RequestHelper.requestShurenVideo. The page field holds the page to fetch: loadPage sets
 * it, and a successful response moves it to current_page + 1. All responses reach one callback,
 * which replaces the list for page 1, appends for later pages and ends the refresh or load-more
 * animation. Tapping an item opens RecommendFriendVideoActivity with the list and page, and its
 * result can replace both and set the scroll position.
 */
package com.ixrotra.bowl.personal.fragment;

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
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.RecommendFriendVideoActivity;
import com.ixrotra.bowl.personal.adapter.RecommendFriendAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseFragment;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.model.ShurenVideoModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.SpaceItemDecoration;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendFriendFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    RecyclerView.LayoutManager layoutManager;
    RecommendFriendAdapter adapter;
    /**
     * The list the adapter shows; it is cleared and refilled in place, so every adapter built here
     * keeps seeing the same object.
     */
    ArrayList<ShurenVideoModel.DataBeanX.DataBean> videoList;
    Unbinder unbinder;
    /**
     * Page to request next; it starts at 1 and is also sent to the video screen so that screen can
     * keep paging.
     */
    int page = 1;
    /**
     * Item index returned by the video screen; -1 means it returned no update.
     */
    private int position;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_friend, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Two items per row.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2));
        videoList = new ArrayList<>();
        adapter = new RecommendFriendAdapter(getActivity(), R.layout.fragment_recommend_friend_item, videoList);
        adapter.openLoadAnimation();
        adapter.setOnItemClickListener(this);
        adapter.openLoadAnimation(2);
        // Shown by the adapter while videoList is empty, such as before the first response or when
        // page 1 returns nothing.
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Starts the first load: autoRefresh runs onRefresh, which requests page 1.
        refreshLayout.autoRefresh();
        return view;
    }

    ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int requestCode) {
            if (result != null) {
                // Request code 1000 is the code loadPage passes to ActionRequest, so this branch
                // handles the video list response.
                if (requestCode == 1000) {
                    ShurenVideoModel model = (ShurenVideoModel) result;
                    if (model.getCode() == 0) {
                        ArrayList<ShurenVideoModel.DataBeanX.DataBean> dataList = (ArrayList<ShurenVideoModel.DataBeanX.DataBean>) model.getData().getData();
                        // page still holds the number loadPage requested, so page 1 means a
                        // refresh that replaces the list, while any later page appends to it.
                        if (page == 1) {
                            videoList.clear();
                        }
                        videoList.addAll(dataList);
                        adapter.notifyDataSetChanged();
                        // After page 1 a new adapter is built over the same videoList and
                        // installed, replacing the one from onCreateView with the same click
                        // listener, animation settings and empty view.
                        if (page == 1) {
                            adapter = new RecommendFriendAdapter(getActivity(), R.layout.fragment_recommend_friend_item, videoList);
                            adapter.openLoadAnimation();
                            adapter.setOnItemClickListener(RecommendFriendFragment.this);
                            adapter.openLoadAnimation(2);
                            adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null));
                            recyclerView.setAdapter(adapter);
                        }

                        // Load-more is stopped when last_page is 0 or the current page is the
                        // last; with current_page 3 and last_page 3 no further pages are requested
                        // until onRefresh clears the flag.
                        if (model.getData().getLast_page() == 0 || model.getData().getCurrent_page() == model.getData().getLast_page()) {
                            refreshLayout.setNoMoreData(true);//显示没有更多数据
                        }
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.finishRefresh(true);
                        // The next page follows the server's current_page rather than the
                        // requested number: current_page 2 gives page 3.
                        page = model.getData().getCurrent_page() + 1;
                    } else {
                        // A non-zero code marks the refresh as failed but the load-more as
                        // finished, and shows the server's message or a fallback text.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(true);
                        Toasty.normal(getActivity(), TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                    }
                }
            } else {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Toasty.normal(getActivity(), "返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable error) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            Toasty.normal(getActivity(), "请求失败").show();
        }
    };

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Continues from page, which the last successful response already advanced.
        loadPage(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A refresh restarts at page 1 and clears the no-more-data flag so load-more works again
        // after the last page was reached.
        loadPage(1);
        refreshlayout.setNoMoreData(false);
    }

    public void loadPage(int page) {
        // Stored before the request so the callback can tell a first-page load from a later one.
        this.page = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        // Request code 1000 is what routes the response into the list branch of the callback.
        RequestHelper.requestShurenVideo(new ActionRequest<BaseModel>(getActivity(), callback, 1000), TokenUtils.getToken(getActivity()), params, this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), RecommendFriendVideoActivity.class);
        // The video screen gets the next page, the tapped index and the full list, so it can move
        // through the same videos and keep paging.
        intent.putExtra("page", page);
        intent.putExtra("stringsFlag", position);
        intent.putParcelableArrayListExtra("videoListBeans", videoList);
        // Request code 1000 is matched in onActivityResult; the shared element named "VideoFlag"
        // animates from the tapped item's view.
        startActivityForResult(intent, 1000, ActivityOptions.makeSceneTransitionAnimation(getActivity(), view, "VideoFlag").toBundle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request and result codes are both 1000 and that carries data is
        // applied.
        if (requestCode == 1000 && resultCode == 1000) {
            if (data != null) {
                this.position = data.getIntExtra("stringsFlag", 0);
                // Any index other than -1 means the video screen sent back a list and page that
                // replace the ones held here.
                if (this.position != -1) {
                    page = data.getIntExtra("page", page);
                    ArrayList<ShurenVideoModel.DataBeanX.DataBean> list = data.getParcelableArrayListExtra("videoListBeans");
                    // clear and addAll keep the adapter's list object, then notifyDataSetChanged
                    // redraws the grid.
                    videoList.clear();
                    videoList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // Scrolls so the item the video screen ended on is in view.
                    recyclerView.scrollToPosition(position);

                }
            }
        }
    }
}
