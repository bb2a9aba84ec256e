/*
 * Shows the user's job-seeking records as tabs, one per category returned by the server. Each tab
 * holds a QiuZhiFragment for its category and is labelled with the category's title and count.
 * onCreate sends the title request with id 1000, and that reply builds the tab titles, fragments,
 * pager adapter and tab strip. Later, each MessageEvent on the default EventBus sends the same
 * request with id 2000, and that reply only rewrites the existing tab labels with fresh counts.
 * Both replies go to one shared callback that picks the branch by request id, and the subscription
 * lasts from onCreate to onDestroy.
 */
package com.ixrotra.bowl.personal.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.FrameLayout;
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
import com.ixrotra.bowl.personal.fragment.QiuZhiFragment;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.QiuzhiMineTitle;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//求职
public class QiuZhiActivity extends BaseActivity {

        @BindView(R.id.btn_back)
        FrameLayout btnBack;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.slidingTablayout)
        SlidingTabLayout slidingTablayout;
        @BindView(R.id.viewPager)
        ViewPager viewPager;

        /**
         * Created in onCreate and filled only by the id-1000 reply. tabTitles and fragments stay
         * index-aligned, with one entry per category in server order.
         */
        MyFragmentPagerAdapter pagerAdapter;
        List<String> tabTitles;
        List<Fragment> fragments;
        /**
         * Holds the latest category list. Each successful reply replaces it, so after a recount it
         * holds the newer data.
         */
        List<QiuzhiMineTitle.DataBean> categories;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_qiuzhi);
                ButterKnife.bind(this);
                // Registered here and unregistered in onDestroy, so UpBasicInfo receives events
                // for that whole span.
                EventBus.getDefault().register(this);
                tvTitle.setText("求职");
                tabTitles = new ArrayList<>();
                fragments = new ArrayList<>();
                loadCategories();
        }

        /**
         * Sends the title request tagged 1000, the id the callback treats as the first build. The
         * lists are only appended to and never cleared, so this is meant to run once per activity
         * instance.
         */
        public void loadCategories() {
                HashMap<String, Object> params = new HashMap<>();
                String header = TokenUtils.getToken(this);
                RequestHelper.requestQiuzhiMineTitle(new ActionRequest<BaseModel>(this, callback, 1000), header, params, this);
        }

        /**
         * Uses the same endpoint and parameters as loadCategories. Only the id 2000 differs, and
         * it makes the callback relabel the existing tabs instead of building new ones.
         */
        public void loadTitleCounts() {
                HashMap<String, Object> params = new HashMap<>();
                String header = TokenUtils.getToken(this);
                RequestHelper.requestQiuzhiMineTitle(new ActionRequest<BaseModel>(this, callback, 2000), header, params, this);
        }

        ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel baseModel, int requestId) {
                        if (baseModel != null) {
                                switch (requestId) {
                                        case 1000:
                                                QiuzhiMineTitle model1 = (QiuzhiMineTitle)baseModel;
                                                if (model1.getCode() == 0) {
                                                        categories = model1.getData();
                                                        // Each category yields a label and a fragment at the
                                                        // same index. For example, title Design with total 3
                                                        // gives the label Design(3).
                                                        for (QiuzhiMineTitle.DataBean bean : categories) {
                                                                tabTitles.add(bean.getTitle() + "(" + bean.getTotal() + ")");
                                                                fragments.add(new QiuZhiFragment(bean.getCategory()));
                                                        }
                                                        pagerAdapter = new MyFragmentPagerAdapter(getFragmentManager(), fragments, tabTitles);
                                                        viewPager.setAdapter(pagerAdapter);
                                                        // Keeps every page alive off screen, so switching
                                                        // tabs does not re-create fragments. With 3
                                                        // categories the limit is 2; with one category or
                                                        // none, the value 0 or -1 is raised by ViewPager to
                                                        // its default of 1.
                                                        viewPager.setOffscreenPageLimit(tabTitles.size() - 1);
                                                        // Must follow setAdapter, because the tab strip
                                                        // reads its titles and page count from the pager's
                                                        // adapter.
                                                        slidingTablayout.setViewPager(viewPager);
                                                } else {
                                                        Toasty.normal(QiuZhiActivity.this, TextUtils.isEmpty(model1.getMsg()) ? "请求失败" : model1.getMsg()).show();
                                                }
                                                break;
                                        case 2000:
                                                QiuzhiMineTitle model2 = (QiuzhiMineTitle)baseModel;
                                                if (model2.getCode() == 0) {
                                                        // Rebuilds labels by index in the same
                                                        // "title(total)" form, in the order of the first
                                                        // response; no tabs or fragments are added or removed
                                                        // here, so entries without a tab (none built yet, as
                                                        // when re-created pages refresh first) are skipped.
                                                        categories = model2.getData();
                                                        for (int i = 0; i < categories.size() && i < tabTitles.size(); i++) {
                                                                slidingTablayout.getTitleView(i).setText(categories.get(i).getTitle() + "(" + categories.get(i).getTotal() + ")");
                                                        }
                                                } else {
                                                        Toasty.normal(QiuZhiActivity.this, TextUtils.isEmpty(model2.getMsg()) ? "请求失败" : model2.getMsg()).show();
                                                }
                                                break;
                                }
                        } else {
                                Toasty.normal(QiuZhiActivity.this, "返回数据失败").show();
                        }
                }

                @Override
                public void onError(Throwable throwable) {
                        // Any failed title request, whether the first build or a recount, shows
                        // the same generic toast and leaves the current tabs as they are.
                        Toasty.normal(QiuZhiActivity.this, "请求失败").show();
                }
        };

        /**
         * The event's contents are not read, so every MessageEvent triggers a recount. Delivery
         * happens on the main thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void UpBasicInfo(MessageEvent event) {
                loadTitleCounts();
        }

        @OnClick(R.id.btn_back)
        public void onViewClicked() {
                ActivityUtils.finishActivity(this);
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                // Unregisters so the default bus drops its reference to this activity and stops
                // delivering events to it.
                EventBus.getDefault().unregister(this);
        }
}
