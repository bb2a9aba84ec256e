/*
 * Shows a screen of recommendation tabs, one per category the server returns, each labelled with
 * its title and count and backed by a RecommendMineFragment for that category. onCreate binds
 * views, registers on the default EventBus and requests the title list. The reply to request code
 * 1000 builds the pager and the tab strip. Any later MessageEvent asks for the same list under
 * code 2000, and that reply only relabels the existing tabs. The EventBus registration made in
 * onCreate is removed in onDestroy.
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
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.fragment.RecommendMineFragment;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.RecommendMineTitle;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.slidingTablayout)
    SlidingTabLayout slidingTablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;

    MyFragmentPagerAdapter pagerAdapter;

    /**
     * tabTitles and fragments are filled in step, index for index, by the 1000 reply and handed
     * together to the pager adapter; mineTitles holds the latest list from the server.
     */
    List<String> tabTitles;
    List<Fragment> fragments;
    List<RecommendMineTitle.DataBean> mineTitles;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
        // This registration must be paired with the unregister in onDestroy; while it is in place,
        // UpBasicInfo receives every MessageEvent posted to the default bus.
        EventBus.getDefault().register(this);
        tvTitle.setText("推荐");

        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        // The lists are created before the request so the reply has somewhere to append its tabs.
        loadMineTitles();
    }

    /**
     * Request code 1000 routes the reply to the branch that builds the tabs; the params map is
     * sent empty.
     */
    public void loadMineTitles() {
        HashMap<String, Object> params = new HashMap<>();
        RequestHelper.requestMineTitle(new ActionRequest<>(RecommendActivity.this, responseListener, 1000), TokenUtils.getToken(RecommendActivity.this), params, RecommendActivity.this);
    }

    /**
     * Sends the same request as loadMineTitles, but code 2000 routes the reply to the branch that
     * only rewrites existing tab labels, leaving pages and fragments in place.
     */
    public void refreshTabTitles() {
        HashMap<String, Object> params = new HashMap<>();
        RequestHelper.requestMineTitle(new ActionRequest<>(RecommendActivity.this, responseListener, 2000), TokenUtils.getToken(RecommendActivity.this), params, RecommendActivity.this);
    }

    /**
     * Runs on the main thread for every MessageEvent on the default bus, whatever it carries,
     * because the reply touches the tab views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpBasicInfo(MessageEvent event) {
        refreshTabTitles();
    }

    ResultCallback<BaseModel> responseListener = new ResultCallback<BaseModel>() {

        @Override
        public void onResult(BaseModel result, int what) {
            // A null result or a nonzero code changes no tabs; only a toast is shown.
            if (result == null) {
                Toasty.normal(RecommendActivity.this, "返回数据失败").show();
            } else {
                switch (what) {
                    case 1000:
                        RecommendMineTitle mineTitle = (RecommendMineTitle) result;
                        if (mineTitle.getCode() != 0) {
                            Toasty.normal(RecommendActivity.this, TextUtils.isEmpty(mineTitle.getMsg()) ? "请求失败" : mineTitle.getMsg()).show();
                        } else {
                            mineTitles = mineTitle.getData();
                            for (RecommendMineTitle.DataBean bean : mineTitles) {
                                // Each label is the title followed by the count in brackets, so
                                // title "Food" with total 12 gives "Food(12)".
                                tabTitles.add(bean.getTitle() + "(" + bean.getTotal() + ")");
                                fragments.add(new RecommendMineFragment(bean.getCategory()));
                            }

                            pagerAdapter = new MyFragmentPagerAdapter(getFragmentManager(), fragments, tabTitles);
                            viewPager.setAdapter(pagerAdapter);
                            // Keeps every page except the visible one alive off screen, so with 4
                            // tabs the limit is 3 and switching tabs does not rebuild fragments.
                            viewPager.setOffscreenPageLimit(tabTitles.size() - 1);
                            // The adapter must already be set when the tab strip is attached,
                            // because the strip takes its labels from the adapter's page titles.
                            slidingTablayout.setViewPager(viewPager);
                        }
                        break;
                    case 2000:
                        RecommendMineTitle mineTitle1 = (RecommendMineTitle) result;
                        if (mineTitle1.getCode() != 0) {
                            Toasty.normal(RecommendActivity.this, TextUtils.isEmpty(mineTitle1.getMsg()) ? "请求失败" : mineTitle1.getMsg()).show();
                        } else {
                            mineTitles = mineTitle1.getData();

                            // The refreshed list is matched to the existing tabs by index, in the
                            // same order; entries without a tab (none built yet, or new ones) are
                            // skipped.
                            for (int i = 0; i < mineTitles.size() && i < tabTitles.size(); i++) {
                                slidingTablayout.getTitleView(i).setText(mineTitles.get(i).getTitle() + "(" + mineTitles.get(i).getTotal() + ")");
                            }
                        }
                        break;
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // A network failure only shows a toast, and the tabs stay as they were.
            Toasty.normal(RecommendActivity.this, "请求失败").show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        // The back button finishes this screen through ActivityUtils.
        ActivityUtils.finishActivity(RecommendActivity.this);
    }
}
