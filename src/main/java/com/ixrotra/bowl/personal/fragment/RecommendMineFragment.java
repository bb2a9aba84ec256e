/*
 * Lists one category of recommendations vertically with pull-to-refresh and load-more, fetched
 * through RequestHelper.requestRecommendMine. The category is saved in the arguments, read back in
 * onCreateView and sent with every request. Paging keeps the page to fetch in page, replaces the
 * list for page 1, appends later pages and moves to current_page + 1 on success. For category "0"
 * a bottom bar shows the response's total reward. Each refresh also posts a MessageEvent named
 * after QiuZhiFragment on the default EventBus, and tapping a row opens
 * RecommendMineDetailActivity with that row's id.
 */
package com.ixrotra.bowl.personal.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.RecommendMineDetailActivity;
import com.ixrotra.bowl.personal.adapter.RecommendMineAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseFragment;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.RecommendMineModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class RecommendMineFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;
    /**
     * Page to request next; page 1 replaces the list instead of appending.
     */
    int page = 1;
    /**
     * Replaced in onCreateView by the value in the arguments.
     */
    String category = "";
    ArrayList<RecommendMineModel.DataBeanX.DataBean> dataList;
    RecommendMineAdapter adapter;
    @BindView(R.id.ly_bottom)
    FrameLayout lyBottom;
    @BindView(R.id.tv_reward)
    TextView tvReward;

    /**
     * Public no-argument constructor the framework uses when it re-creates the fragment.
     */
    public RecommendMineFragment() {
    }

    /**
     * The category is given only here, and kept in the arguments, which a re-created fragment
     * reads. The class-level annotation suppresses the lint check on this constructor.
     */
    public RecommendMineFragment(String category) {
        this.category = category;
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must run before autoRefresh below, because the first request already sends the category.
        category = getArguments().getString("category");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        dataList = new ArrayList<>();
        adapter = new RecommendMineAdapter(getActivity(), R.layout.recommend_mine_item, dataList);
        adapter.setOnItemClickListener(this);
        // Each row animates only the first time it appears, not every time it scrolls back into
        // view.
        adapter.isFirstOnly(true);
        adapter.openLoadAnimation();
        adapter.openLoadAnimation(1);
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Runs onRefresh, which loads page 1 and posts the refresh event.
        refreshLayout.autoRefresh();
        return view;
    }

    ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int requestCode) {
            if (result != null) {
                if (requestCode == 1000) {
                    RecommendMineModel model = (RecommendMineModel) result;
                    if (model.getCode() == 0) {
                        // Only category "0" shows the bottom bar, with the total reward followed
                        // by the currency suffix; other categories leave it as the layout sets it.
                        if ("0".equals(category)) {
                            lyBottom.setVisibility(View.VISIBLE);
                            tvReward.setText(model.getTotal_reward() + "元");
                        }
                        ArrayList<RecommendMineModel.DataBeanX.DataBean> list = (ArrayList<RecommendMineModel.DataBeanX.DataBean>) model.getData().getData();
                        // page still holds the requested number, so page 1 replaces dataList and
                        // any later page appends.
                        if (page == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                        // With current_page 2 and last_page 2, load-more stops until onRefresh
                        // clears the flag; last_page 0 also stops it.
                        if (model.getData().getLast_page() == 0 || model.getData().getCurrent_page() == model.getData().getLast_page()) {
                            refreshLayout.setNoMoreData(true);//显示没有更多数据
                        }
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.finishRefresh(true);
                        // The next page follows the server's current_page: current_page 1 gives
                        // page 2.
                        page = model.getData().getCurrent_page() + 1;
                    } else {
                        // Unlike the friend page, a non-zero code marks both the refresh and the
                        // load-more as failed.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        Toasty.normal(getActivity(), TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                    }
                }
            } else {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Toasty.normal(getActivity(), "返回数据失败").show();
            }
        }

        // A request error ends both animations without showing any message.
        @Override
        public void onError(Throwable error) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    };

    public void loadPage(int page) {
        this.page = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        // The category goes with every page, so paging stays within one category.
        params.put("category", category);
        RequestHelper.requestRecommendMine(new ActionRequest<BaseModel>(getActivity(), callback, 1000), TokenUtils.getToken(getActivity()), params, this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        loadPage(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        loadPage(1);
        // Clearing the flag lets load-more work again after the last page had been reached.
        refreshlayout.setNoMoreData(false);
        // Posted on every refresh, including the first automatic one from onCreateView.
        MessageEvent event = new MessageEvent(QiuZhiFragment.class.getSimpleName());
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent i = new Intent(getActivity(), RecommendMineDetailActivity.class);
        // dataList is the adapter's own list, so the clicked position indexes straight into it.
        i.putExtra("id", dataList.get(position).getId());
        IntentUtil.startActivity(getActivity(), i);
    }


}
