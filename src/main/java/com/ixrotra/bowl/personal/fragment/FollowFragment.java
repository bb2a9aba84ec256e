/*
 * Shows a paged list of followed videos fetched from the server, with pull-to-refresh and
 * load-more. A refresh asks for page 1 and replaces the list. A load-more asks for the page stored
 * in page, which every successful response sets to the server's current page plus one. Responses
 * come back through pageCallback under request code 1000 and always end the pending refresh or
 * load indicator. An EventBus event with the flag "RecommendNearbyFragment_Follow" starts a
 * refresh; the fragment registers on EventBus in onCreateView and unregisters in onDestroyView.
 */
package com.ixrotra.bowl.personal.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.FollowAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseFragment;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.model.FollowVideoModel;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    ArrayList<FollowVideoModel.DataBeanX.DataBean> followList;
    FollowAdapter adapter;
    /**
     * The page number of the next request: loadPage sets it to the requested page, and a
     * successful response advances it.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events are only handled while the views
        // exist.
        EventBus.getDefault().register(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        // 关注视频
        followList = new ArrayList<>();
        adapter = new FollowAdapter(getActivity(), R.layout.fragment_follow_item, followList);
        adapter.isFirstOnly(true);
        adapter.openLoadAnimation();
        adapter.openLoadAnimation(5);
        // Shown by the adapter while followList is empty.
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Triggers onRefresh, so the first page is requested here.
        refreshLayout.autoRefresh();



        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(MessageEvent event) {
        if ("RecommendNearbyFragment_Follow".equals(event.getFlag())) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 请求关注视频
     */
    public void loadPage(int page) {
        // Recorded so the callback can tell a first-page response, which clears the list, from a
        // later page.
        this.page = page;

        HashMap<String, Object> map = new HashMap<>();
        map.put("page",page);
        // Request code 1000 is the value the callback switches on.
        RequestHelper.requestFollowVideo(new ActionRequest<BaseModel>(getActivity(), pageCallback, 1000),
                TokenUtils.getToken(getActivity()),map,this);
    }

    ResultCallback<BaseModel> pageCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int requestCode) {
            if (result != null) {
                switch (requestCode) {
                    case 1000:
                        FollowVideoModel model = (FollowVideoModel) result;
                        // A non-zero code counts as failure: both indicators stop, and the toast
                        // shows the server's message or a default text.
                        if (model.getCode() != 0) {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            Toasty.normal(getActivity(), TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                        } else {
                            ArrayList<FollowVideoModel.DataBeanX.DataBean> data = (ArrayList<FollowVideoModel.DataBeanX.DataBean>) model.getData().getData();

                            // page still holds the requested page here. Example: a refresh sets
                            // page to 1, the list is cleared and 10 items are added, and page
                            // becomes 2; the next load-more calls loadPage(2) and appends.
                            if (page == 1) {
                                followList.clear();
                            }
                            followList.addAll(data);
                            adapter.notifyDataSetChanged();

                            // Loading stops when last_page is 0 or the current page is the last;
                            // for example, current 3 of last 3.
                            if (model.getData().getLast_page() == 0 || model.getData().getCurrent_page() == model.getData().getLast_page()) {
                                refreshLayout.setNoMoreData(true);//标记是否全部加载完毕
                            }
                            // Both finish calls are made because either a refresh or a load may be
                            // the pending one.
                            refreshLayout.finishLoadMore(true);
                            refreshLayout.finishRefresh(true);
                            // The next page comes from the server's current_page, not from the
                            // local counter.
                            page = model.getData().getCurrent_page() + 1;
                        }
                        break;
                }
            } else {
                // A null result shows a toast and ends a pending refresh or load.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Toasty.normal(getActivity(), "返回数据失败").show();
            }
        }

        // Network errors only stop the indicators; no toast is shown.
        @Override
        public void onError(Throwable error) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    };

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Asks for the stored next page, not page + 1.
        loadPage(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        loadPage(1);
        // Re-enables load-more after a refresh; the response can set the no-more-data flag again.
        layout.setNoMoreData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
