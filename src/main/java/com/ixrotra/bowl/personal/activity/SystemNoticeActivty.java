/*
 * Shows the system notices in a vertical list. onCreate wires a RecyclerView to a
 * SystemNoticeAdapter that shares the items list and shows an empty-state view when that list is
 * empty, then requests the notices. listCallback replaces the list's contents on success,
 * refreshes the adapter and scrolls to the last notice. Since the adapter holds the same list
 * instance, every update must change items in place rather than replace it.
 */
package com.ixrotra.bowl.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.SystemNoticeAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.model.SystemMessageModel;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class SystemNoticeActivty extends BaseActivity {

    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter receives this exact list, so clearing it and adding to it is what makes new
     * notices appear.
     */
    ArrayList<SystemMessageModel.DataBean> items;
    SystemNoticeAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        ButterKnife.bind(this);
        tvTitle.setText("系统通知");
        items = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter=new SystemNoticeAdapter(this,R.layout.activity_system_notice_item,items);
        // With isFirstOnly(true), the item load animation plays only the first time an item
        // appears, not on every scroll back.
        adapter.isFirstOnly(true);
        adapter.openLoadAnimation();
        adapter.openLoadAnimation(1);
        // The empty view is visible both before the response arrives and when the server returns
        // no notices.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty, null));
        recyclerView.setAdapter(adapter);
        loadNotices();
    }

    ResultCallback<BaseModel> listCallback=new ResultCallback<BaseModel>() {
        @Override
        public void onError(Throwable tr) {
        }

        @Override
        public void onResult(BaseModel baseModel, int requestId) {
            if (baseModel != null) {
                if (requestId == 1000) {
                    SystemMessageModel model = (SystemMessageModel) baseModel;
                    switch (model.getCode()) {
                        case 0:
                            ArrayList<SystemMessageModel.DataBean> arrayList = (ArrayList<SystemMessageModel.DataBean>) model.getData();
                            // A null or empty list leaves the current items untouched, so the
                            // first load keeps the empty view.
                            if (arrayList != null && arrayList.size() > 0) {
                                items.clear();
                                items.addAll(arrayList);
                                adapter.notifyDataSetChanged();
                                // This jumps to the last notice; for example, 5 notices scroll to
                                // position 4. The size check above keeps the index from being -1.
                                recyclerView.scrollToPosition(items.size()-1);
                            }
                            break;
                        default:
                            Toasty.normal(SystemNoticeActivty.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                            break;
                    }
                }
            } else {
                Toasty.normal(SystemNoticeActivty.this, "返回数据失败").show();
            }
        }
    };

    public void loadNotices() {
        HashMap<String, Object> params = new HashMap<>();
        // No parameters are sent beyond the token; request id 1000 is the only id the callback
        // accepts.
        RequestHelper.requestSystemMessage(
                new RequestCallback<>(SystemNoticeActivty.this, listCallback, 1000),
                TokenUtils.getToken(SystemNoticeActivty.this), params, SystemNoticeActivty.this);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        ActivityUtils.finishActivity(SystemNoticeActivty.this);
    }
}
