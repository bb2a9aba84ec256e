/*
 * onCreate sets up the list and adapter, then loadNotices sends one request. listCallback copies a
 * non-empty reply into items, notifies the adapter and scrolls to the final position. Because the
 * adapter was given items itself, the list must be changed in place rather than replaced. A
 * failure reply shows a toast and leaves the list as it was, and errors are ignored.
 */
package com.ixrotra.bowl.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.JobNoticeAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.model.JobMessageModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.TokenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import es.dmoral.toasty.Toasty;

/**
 * Lists work notices (api/client/news/joblist) from a single request, no paging or refresh,
 * scrolled to the newest (last) one; the twin of SystemNoticeActivty.
 */
public class JobNoticeActivty extends BaseActivity {
    private RecyclerView recyclerView;
    /** The adapter holds this same list, so it is refilled in place. */
    private final ArrayList<JobMessageModel.DataBean> items = new ArrayList<>();
    private JobNoticeAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_notice);
        ((TextView) findViewById(R.id.tv_title)).setText("工作通知");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(JobNoticeActivty.this);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reuses the item layout of the system notices.
        adapter = new JobNoticeAdapter(this, R.layout.activity_system_notice_item, items);
        // Inflated with no parent and handed to the adapter for the no-data case.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty, null));
        recyclerView.setAdapter(adapter);
        loadNotices();
    }

    private void loadNotices() {
        // Sends an empty field map. Request id 1000 is not read by listCallback.
        RequestHelper.listJobMessages(new RequestCallback<>(this, listCallback, 1000),
                TokenUtils.getToken(this), new HashMap<String, Object>(), this);
    }

    ResultCallback<BaseModel> listCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int requestId) {
            if (result == null) {
                Toasty.normal(JobNoticeActivty.this, "返回数据失败").show();
            } else if (result.getCode() != 0) {
                Toasty.normal(JobNoticeActivty.this, TextUtils.isEmpty(result.getMsg()) ? "请求失败" : result.getMsg()).show();
            } else {
                List<JobMessageModel.DataBean> list = ((JobMessageModel) result).getData();
                // A null or empty reply keeps the current items, which on the first load are none.
                if (list != null && list.size() > 0) {
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                    // This is the last index: with 5 notices it is position 4. The size is at
                    // least 1 here, so the index is never negative.
                    recyclerView.scrollToPosition(items.size() - 1);
                }
            }
        }

        // Errors show nothing and leave the list unchanged.
        @Override
        public void onError(Throwable e) {
        }
    };
}
