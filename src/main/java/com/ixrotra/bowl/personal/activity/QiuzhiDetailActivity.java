/*
 * Shows one job-seeking record, whose id arrives as the intent extra id, in two fixed tabs for the
 * job posting and the résumé. onCreate sets the title and asks the server for the record. Only a
 * successful reply with request id 1000 builds the two fragments from the job and resume parts and
 * wires them into the pager and tab strip. Until that reply arrives, or if it fails, the pager has
 * no adapter and the tabs stay empty.
 */
package com.ixrotra.bowl.personal.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.MyFragmentPagerAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.fragment.QiuZhiResumeFragment;
import com.ixrotra.bowl.personal.fragment.QiuZhiStationFragment;
import com.ixrotra.bowl.personal.model.QiuzhiModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

//求职详情
public class QiuzhiDetailActivity extends BaseActivity {

        @BindView(R.id.img_back)
        ImageView imgBack;
        @BindView(R.id.btn_back)
        FrameLayout btnBack;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_menu)
        ImageView imgMenu;
        @BindView(R.id.btn_menu)
        FrameLayout btnMenu;
        @BindView(R.id.slidingTablayout)
        SlidingTabLayout slidingTablayout;
        @BindView(R.id.viewPager)
        ViewPager viewPager;

        MyFragmentPagerAdapter pagerAdapter;
        /**
         * Fixed to two labels by Arrays.asList, a list whose size cannot change. Its order must
         * match the order of the fragments added in the callback.
         */
        List<String> tabTitles;
        List<Fragment> fragments;

        /**
         * Read once in onCreate; it is null if the caller set no id extra.
         */
        String detailId;
        /**
         * Kept as fields once the reply builds them, alongside the fragments list that holds the
         * same two objects.
         */
        QiuZhiStationFragment stationFragment;
        QiuZhiResumeFragment resumeFragment;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_qiuzhi_detail);
                ButterKnife.bind(this);
                tabTitles = Arrays.asList("岗位", "简历");
                detailId = getIntent().getStringExtra("id");
                tvTitle.setText("详情");
                loadDetail();
        }

        public void loadDetail() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", detailId);
                String header = TokenUtils.getToken(this);
                ActionRequest<BaseModel> actionRequest = new ActionRequest<>(this, callback, 1000);
                RequestHelper.requestQiuzhi(actionRequest, header, params, this);
        }

        ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel baseModel, int requestId) {
                        if (baseModel != null) {
                                // 1000 is the only id this page sends, from loadDetail. Replies
                                // with any other id are ignored without a message.
                                if (requestId == 1000) {
                                        QiuzhiModel model = (QiuzhiModel)baseModel;
                                        if (model.getCode() == 0) {
                                                fragments = new ArrayList<>();
                                                // getData() must be non-null when the code is 0. The
                                                // job part feeds the first tab and the resume part
                                                // feeds the second, matching tabTitles.
                                                stationFragment = new QiuZhiStationFragment(model.getData().getJob());
                                                resumeFragment = new QiuZhiResumeFragment(model.getData().getResume());
                                                fragments.add(stationFragment);
                                                fragments.add(resumeFragment);
                                                // Each successful reply makes a new fragments list
                                                // and adapter, replacing whatever the pager showed
                                                // before.
                                                pagerAdapter = new MyFragmentPagerAdapter(getFragmentManager(), fragments, tabTitles);
                                                viewPager.setAdapter(pagerAdapter);
                                                slidingTablayout.setViewPager(viewPager);
                                                // Tells the strip that page 0 is selected, so its
                                                // first tab shows the selected state right after
                                                // linking.
                                                slidingTablayout.onPageSelected(0);
                                        } else {
                                                Toasty.normal(QiuzhiDetailActivity.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                                        }
                                }
                        } else {
                                Toasty.normal(QiuzhiDetailActivity.this, "返回数据失败").show();
                        }
                }

                @Override
                public void onError(Throwable throwable) {
                        // Network or parsing failures show a generic toast, and the pager stays
                        // without pages.
                        Toasty.normal(QiuzhiDetailActivity.this, "请求失败").show();
                }
        };

        @OnClick(R.id.btn_back)
        public void onViewClicked() {
                ActivityUtils.finishActivity(this);
        }
}
