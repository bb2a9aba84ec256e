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
import com.scwang.smartrefresh.layout.c.b_2;
import com.scwang.smartrefresh.layout.c.d_2;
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
public class QiuZhiFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, b_2, d_2 {
	Unbinder unbinder;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;

	List<QiuzhiListModel.DataBeanX.DataBean> data;
	QiuzhiAdaper adapter;
	String category = "";

	public QiuZhiFragment(String category) {
		this.category = category;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mRootView = inflater.inflate(R.layout.fragment_qiuzhi, container, false);
		unbinder = ButterKnife.bind(this, mRootView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		data = new ArrayList<>();
		adapter = new QiuzhiAdaper(getActivity(), R.layout.qiuzhi_item, data);
		adapter.setOnItemClickListener(QiuZhiFragment.this);
		adapter.k(true);
		adapter.F();
		adapter.m(1);
		adapter.h(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null));
		recyclerView.setAdapter(adapter);

		refreshLayout.a((d_2) QiuZhiFragment.this);
		refreshLayout.a((b_2) QiuZhiFragment.this);
		refreshLayout.j();

		return mRootView;
	}

	//列表请求返回回调
	ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
		@Override
		public void onSuccess(BaseModel result, int requestCode) {
			if (result != null) {
				switch (requestCode) {
					case 1000: //列表
						QiuzhiListModel listModel = (QiuzhiListModel) result;
						if (listModel.getCode() == 0) {
							ArrayList<QiuzhiListModel.DataBeanX.DataBean> newDatas = (ArrayList<QiuzhiListModel.DataBeanX.DataBean>) listModel.getData().getData();
							//第一页
							if (page == 1) {
								data.clear();
							}
							data.addAll(newDatas);
							adapter.notifyDataSetChanged();

							if (listModel.getData().getLast_page() == 0 ||
									listModel.getData().getCurrent_page() == listModel.getData().getLast_page()) {
								refreshLayout.r(true);
							}
							refreshLayout.t(true);
							refreshLayout.s(true);
							page = listModel.getData().getCurrent_page() + 1;

						} else {
							refreshLayout.s(false);
							refreshLayout.t(false);
							Toasty.a(getActivity(), TextUtils.isEmpty(listModel.getMsg()) ? "请求失败" : listModel.getMsg()).show();
						}
						break;
				}
			} else {
				Toasty.a(getActivity(), "返回数据失败").show();
			}
		}

		@Override
		public void onError(Throwable error) {
			refreshLayout.s(false);
			refreshLayout.t(false);
		}
	};

	int page = 1;

	public void loadData(int page) {
		this.page = page;
		HashMap<String, Object> param = new HashMap<>();
		param.put("page", page);
		param.put("category", category);
		RequestHelper.requestQiuzhiList(new ActionRequest<>(getActivity(), callback, 1000),
				TokenUtils.getToken(getActivity()), param, this);
	}

	//上拉加载
	@Override
	public void a(@NonNull RefreshLayout refreshLayout) {
		loadData(page);
	}

	//下拉刷新
	@Override
	public void b(@NonNull RefreshLayout refreshLayout) {
		loadData(1);
		refreshLayout.u(false);

		MessageEvent event = new MessageEvent(QiuZhiFragment.class.getSimpleName());
		EventBus.a().d(event);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}


	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		Intent intent = new Intent(getActivity(), QiuzhiDetailActivity.class);
		intent.putExtra("id", data.get(position).getId());
		IntentUtil.startActivity(getActivity(), intent);
	}
}
