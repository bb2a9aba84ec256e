/*
 * Shows a paged, pull-to-refresh list of job-seeking entries for one category, and opens a detail
 * screen when an entry is tapped. onCreateView reads the category from the arguments, builds the
 * adapter over the shared data list and calls autoRefresh, whose onRefresh requests page 1, while
 * onLoadMore requests the stored page. Each response reaches callback under request code 1000,
 * which replaces or appends rows, moves page forward and ends the refresh and load-more
 * indicators. Every refresh also posts a MessageEvent carrying this class's simple name on the
 * default EventBus.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.QiuzhiDetailActivity;
import com.ixrotra.bowl.personal.adapter.QiuzhiAdaper;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseFragment;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.QiuzhiListModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class QiuZhiFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
	Unbinder unbinder;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;

	List<QiuzhiListModel.DataBeanX.DataBean> data;
	QiuzhiAdaper adapter;
	/**
	 * This stays empty until the one-argument constructor or the arguments supply a value, and it
	 * is sent as-is in every list request.
	 */
	String category = "";

	public QiuZhiFragment() {
	}

	/** The category is also kept in the arguments, which a re-created fragment reads. */
	public QiuZhiFragment(String category) {
		this.category = category;
		Bundle args = new Bundle();
		args.putString("category", category);
		setArguments(args);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mRootView = inflater.inflate(R.layout.fragment_qiuzhi, container, false);
		unbinder = ButterKnife.bind(this, mRootView);
		// Reading from the arguments rather than the field restores the category after the
		// fragment is re-created through the no-argument constructor. This requires that arguments
		// were set, as the one-argument constructor does.
		category = getArguments().getString("category");
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		// The adapter holds this same list object, and callback changes it in place and then
		// notifies the adapter. Assigning a new list to data later would leave the adapter showing
		// the old one.
		data = new ArrayList<>();
		adapter = new QiuzhiAdaper(getActivity(), R.layout.qiuzhi_item, data);
		adapter.setOnItemClickListener(QiuZhiFragment.this);
		adapter.isFirstOnly(true);
		adapter.openLoadAnimation();
		adapter.openLoadAnimation(1);
		// The adapter shows this empty layout whenever data has no rows, for example after a first
		// page that returned nothing.
		adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null));
		recyclerView.setAdapter(adapter);

		refreshLayout.setOnRefreshListener(QiuZhiFragment.this);
		refreshLayout.setOnLoadMoreListener(QiuZhiFragment.this);
		// autoRefresh triggers onRefresh, and that call makes the first loadData(1) request, so no
		// direct load is needed here.
		refreshLayout.autoRefresh();

		return mRootView;
	}

	//列表请求返回回调
	ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
		@Override
		public void onResult(BaseModel result, int requestCode) {
			if (result != null) {
				switch (requestCode) {
					// 1000 is the request code that loadData passes, so only list responses are
					// handled here and any other code falls through the switch.
					case 1000: //列表
						QiuzhiListModel listModel = (QiuzhiListModel) result;
						// Only code 0 counts as success. Any other code ends both indicators as
						// failed and toasts the server's msg, or "request failed" when msg is
						// empty.
						if (listModel.getCode() == 0) {
							ArrayList<QiuzhiListModel.DataBeanX.DataBean> newDatas = (ArrayList<QiuzhiListModel.DataBeanX.DataBean>) listModel.getData().getData();
							//第一页
							if (page == 1) {
								data.clear();
							}
							data.addAll(newDatas);
							adapter.notifyDataSetChanged();

							// For example, current_page 3 with last_page 3 turns load-more off.
							// last_page 0 also turns it off, whatever current_page is.
							if (listModel.getData().getLast_page() == 0 ||
									listModel.getData().getCurrent_page() == listModel.getData().getLast_page()) {
								refreshLayout.setNoMoreData(true);
							}
							refreshLayout.finishLoadMore(true);
							refreshLayout.finishRefresh(true);
							// This sets the page that the next onLoadMore asks for: after page 2
							// arrives, page becomes 3.
							page = listModel.getData().getCurrent_page() + 1;

						} else {
							refreshLayout.finishRefresh(false);
							refreshLayout.finishLoadMore(false);
							Toasty.normal(getActivity(), TextUtils.isEmpty(listModel.getMsg()) ? "请求失败" : listModel.getMsg()).show();
						}
						break;
				}
			} else {
				// A null result is handled like a failure: both indicators stop as failed and a
				// "failed to return data" toast is shown.
				refreshLayout.finishRefresh(false);
				refreshLayout.finishLoadMore(false);
				Toasty.normal(getActivity(), "返回数据失败").show();
			}
		}

		@Override
		public void onError(Throwable error) {
			// An error only stops the indicators and shows no message. page keeps the value
			// loadData set, so the next load-more asks for the same page again.
			refreshLayout.finishRefresh(false);
			refreshLayout.finishLoadMore(false);
		}
	};

	/**
	 * This is the page the next load-more requests. loadData sets it to the page being fetched,
	 * and a successful response sets it to current_page + 1.
	 */
	int page = 1;

	public void loadData(int page) {
		// Storing the requested page before the call is what lets callback tell a page-1 response,
		// which clears the list, from a later page, which appends.
		this.page = page;
		HashMap<String, Object> param = new HashMap<>();
		param.put("page", page);
		param.put("category", category);
		RequestHelper.requestQiuzhiList(new ActionRequest<>(getActivity(), callback, 1000),
				TokenUtils.getToken(getActivity()), param, this);
	}

	//上拉加载
	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		// This sends the page that the last successful response set, which starts at 1 before any
		// response.
		loadData(page);
	}

	//下拉刷新
	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		loadData(1);
		// Clearing the no-more-data flag lets load-more work again after an earlier list reached
		// its last page.
		refreshLayout.setNoMoreData(false);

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
		Intent intent = new Intent(getActivity(), QiuzhiDetailActivity.class);
		// position indexes data directly, which matches the adapter's rows because both use the
		// same list. The entry's id is passed to the detail screen as the "id" extra.
		intent.putExtra("id", data.get(position).getId());
		IntentUtil.startActivity(getActivity(), intent);
	}
}
