/*
 * Shows the user's wallet balance and points above a paged list of wallet records, and opens a
 * record's detail screen when a row is tapped. Two requests share one callback, resultListener,
 * and are told apart by request code: 1000 fills the balance and points text, and 2000 fills or
 * extends dataList and drives the refresh layout. Pull-to-refresh asks for page 1 and replaces the
 * list on success. Load-more asks for the page stored in the page field, which each successful
 * list response moves forward. An EventBus subscription, registered in onCreate and removed in
 * onDestroy, reloads the balance after a withdrawal success event.
 */
package com.ixrotra.bowl.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.WalletDetailAdaper2;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.customview.WithdrawSuccessPopup;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.MoneyModel;
import com.ixrotra.bowl.personal.model.WalletModel2;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own item-click, refresh and load-more listener, so all three work directly on the
 * fields below.
 */
public class WalletActivity2 extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_tx)
    TextView tvTx;
    @BindView(R.id.tv_djq)
    TextView tvDjq;
    @BindView(R.id.ly_djq)
    LinearLayout lyDjq;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.ly_jifen)
    RelativeLayout lyJifen;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Next page to request. loadPage stores the requested page here, and a successful list
     * response replaces it with current_page + 1, so onLoadMore asks for the page after the last
     * one received.
     */
    int page = 1;
    WalletDetailAdaper2 adapter;
    /**
     * Rows shown in the list; cleared only when a page-1 response arrives, otherwise appended to.
     */
    List<WalletModel2.DataBeanX.DataBean> dataList;

    String money;
    String integral;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_2);
        ButterKnife.bind(this);
        // Registered before any request goes out, so a withdrawal event is not missed while the
        // screen is alive; onDestroy removes it.
        EventBus.getDefault().register(this);
        tvTitle.setText("钱包");
        dataList = new ArrayList<>();
        //监听事件
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Triggers onRefresh and so loadPage(1), which is why the listener must be set just above
        // and why no separate first-page call is made here.
        refreshLayout.autoRefresh();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // dataList is the list handed to the adapter here; the response handler changes it in
        // place and then calls notifyDataSetChanged.
        adapter = new WalletDetailAdaper2(this, R.layout.activity_wallet_detail_item_2, dataList);
        adapter.isFirstOnly(false);
        adapter.openLoadAnimation();
        adapter.setOnItemClickListener(this);
        adapter.openLoadAnimation(3);
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty, null));
        recyclerView.setAdapter(adapter);
        // The balance request runs alongside the list refresh, and either response may come first,
        // since each request code updates different views.
        loadWallet();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Intent intent = new Intent(WalletActivity2.this, WalletDetailActivity2.class);
        // Passes the record's id under the key id, which WalletDetailActivity2 reads to request
        // that record.
        intent.putExtra("id", dataList.get(position).getId());
        IntentUtil.startActivity(this, intent);
    }

    @OnClick({R.id.btn_back, R.id.tv_tx, R.id.ly_djq, R.id.ly_jifen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.tv_tx:
                IntentUtil.startActivity(this, new Intent(this, WithdrawActivity2.class));

                break;
            case R.id.ly_jifen:
                break;
            case R.id.ly_djq:
                break;
        }
    }

    private void loadWallet() {
        // Request code 1000 sends the response to the balance branch of resultListener; only the
        // token and an empty parameter map are sent.
        RequestHelper.requestMoney(new RequestCallback<>(this, resultListener, 1000), TokenUtils.getToken(this), new HashMap<>(), this);
    }

    private void loadPage(int page) {
        // Stored before the request so the page-1 check in the response handler sees the page that
        // was asked for; onRefresh passes 1, so its response clears the old rows.
        this.page = page;
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        RequestHelper.requestWallet(new ActionRequest<>(this, resultListener, 2000), TokenUtils.getToken(this), map, this);
    }

    /**
     * Shared by both requests. On each outcome of a list request it calls finishRefresh and
     * finishLoadMore, passing false on failure.
     */
    ResultCallback<BaseModel> resultListener = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int requestCode) {
            if (null != result) {
                switch (requestCode) {
                    case 1000://钱包
                        MoneyModel model1 = (MoneyModel) result;
                        // A non-zero code counts as failure: the server message is shown, or a
                        // fixed fallback text if that message is empty, and the balance views keep
                        // their old values.
                        if (model1.getCode() != 0) {
                            Toasty.normal(WalletActivity2.this, TextUtils.isEmpty(model1.getMsg()) ? "请求失败" : model1.getMsg()).show();
                            return;
                        }
                        money = model1.getData().getMoney();
                        integral = model1.getData().getIntegral();
                        tvMoney.setText(money);
                        tvJifen.setText(integral+"个");
                        break;
                    case 2000://明细
                        WalletModel2 model = (WalletModel2) result;
                        if (model.getCode() != 0) {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                            Toasty.normal(WalletActivity2.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                        } else {
                            ArrayList<WalletModel2.DataBeanX.DataBean> data = (ArrayList<WalletModel2.DataBeanX.DataBean>) model.getData().getData();
                            // page still holds the value loadPage stored, so only a response to a
                            // page-1 request replaces the list; responses for later pages append
                            // to it.
                            if (page == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(data);
                            adapter.notifyDataSetChanged();
                            // Load-more turns off when last_page is 0 or the page just loaded is
                            // the last one. For example, current_page 3 with last_page 3 turns it
                            // off, while current_page 2 with last_page 3 leaves it on.
                            if (model.getData().getLast_page() == 0 || model.getData().getCurrent_page() == model.getData().getLast_page()) {
                                refreshLayout.setNoMoreData(true);
                            }
                            refreshLayout.finishLoadMore(true);
                            refreshLayout.finishRefresh(true);
                            // Moves to the page after the one the server returned; for example,
                            // current_page 2 sets page to 3 for the next load-more.
                            page = model.getData().getCurrent_page() + 1;
                        }
                        break;
                }
            } else {
                // A null result can come from either request, so both animations stop as failed
                // and a generic message is shown.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Toasty.normal(WalletActivity2.this, "返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable error) {
            // Network errors stop both animations without any message and leave the list and
            // balance unchanged.
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    };


    //提现成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpBasicInfo(MessageEvent messageEvent) {
        // Only an event whose flag equals WithdrawSuccessPopup's simple class name reloads the
        // balance; the list is not reloaded.
        if (WithdrawSuccessPopup.class.getSimpleName().equals(messageEvent.getFlag())) {
            loadWallet();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, EventBus stops delivering events to this activity and no longer holds a
        // reference to it.
        EventBus.getDefault().unregister(this);
    }


    //loadmore
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the stored page, which already points past the last page received.
        loadPage(page);
    }

    //refresh
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadPage(1);
        // Turns load-more back on, since an earlier last-page response may have switched it off.
        refreshLayout.setNoMoreData(false);
    }
}
