/*
 * Hosts a two-page ViewPager under a sliding tab strip: page 0 is a RecommendNearbyFragment and
 * page 1 a RecommendFriendFragment. A toolbar above them holds a city label, a search entry and a
 * reward entry, and all three are hidden while page 1 is selected. Reselecting a tab
 * auto-refreshes that page's list. A city picked in SelectCityActivity comes back through
 * onActivityResult, which updates the label and hands the new code to the nearby page. Show and
 * hide are mapped onto onResume and onPause, and both forward to the nearby page.
 */
package com.ixrotra.bowl.personal.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.RewardHintActivity;
import com.ixrotra.bowl.personal.activity.SearchActivity;
import com.ixrotra.bowl.personal.activity.SelectCityActivity;
import com.ixrotra.bowl.personal.adapter.MyFragmentPagerAdapter;
import com.ixrotra.bowl.personal.baseclass.BaseFragment;
import com.ixrotra.bowl.personal.customview.CompatToolbar;
import com.ixrotra.bowl.personal.util.IntentUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lint's fragment-constructor check is suppressed because the only constructor takes a
 * FragmentManager argument.
 */
@SuppressLint("ValidFragment")
public class RecommendFragment extends BaseFragment {


    @BindView(R.id.slidingTablayout)
    SlidingTabLayout slidingTablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    Unbinder unbinder;
    @BindView(R.id.compatToolbar)
    CompatToolbar compatToolbar;
    @BindView(R.id.tv_local)
    TextView tvLocal;
    @BindView(R.id.ly_search)
    LinearLayout lySearch;
    @BindView(R.id.ly_local)
    LinearLayout lyLocal;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    /**
     * Tab titles in page order, passed to the pager adapter alongside fragments, so index 0 and
     * index 1 of both lists must describe the same page.
     */
    List<String> titles = Arrays.asList("附近", "熟人");
    List<Fragment> fragments;
    MyFragmentPagerAdapter pagerAdapter;
    RecommendNearbyFragment nearbyFragment;
    RecommendFriendFragment friendFragment;
    /**
     * Supplied by whoever creates this fragment and handed to the nearby page; the pager adapter
     * instead uses getFragmentManager().
     */
    private FragmentManager fragmentManager;

    @SuppressLint("ValidFragment")
    public RecommendFragment(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * City label and code used until SelectCityActivity returns a choice; cityCode is also what
     * SearchActivity receives.
     */
    String city = "天津";
    String cityCode = "12";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        // Binding has to happen before tvLocal and the pager are touched below; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        tvLocal.setText(city);
        fragments = new ArrayList<>();
        nearbyFragment = new RecommendNearbyFragment(fragmentManager,this);
        friendFragment = new RecommendFriendFragment();
        // The order of adding fixes the page indexes (0 nearby, 1 friends) that the titles and
        // both position checks below rely on.
        fragments.add(nearbyFragment);
        fragments.add(friendFragment);
        pagerAdapter = new MyFragmentPagerAdapter(getFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        slidingTablayout.setViewPager(viewPager);
        // Shows tab 0 as selected when the view is first built.
        slidingTablayout.onPageSelected(0);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Position 0 shows the city, search and reward controls and position 1 hides them
                // with GONE, so they take no space; with only two pages no other position occurs.
                if (pos == 0) {
                    tvReward.setVisibility(View.VISIBLE);
                    lyLocal.setVisibility(View.VISIBLE);
                    lySearch.setVisibility(View.VISIBLE);
                } else if (pos == 1) {
                    tvReward.setVisibility(View.GONE);
                    lyLocal.setVisibility(View.GONE);
                    lySearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        slidingTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            // refreshes the list of the tab at the given position
            @Override
            public void onTabReselect(int position) {
                // Reaches into each page's refreshLayout field directly, so the reselected page
                // must already have created its view; autoRefresh then runs that page's refresh
                // listener.
                if (position == 0) {
                    nearbyFragment.refreshLayout.autoRefresh();
                } else if (1 == position) {
                    friendFragment.refreshLayout.autoRefresh();
                }
            }
        });
        return view;
    }


    /**
     * One handler for the three toolbar controls, dispatched on the clicked view's id.
     */
    @OnClick({R.id.ly_local, R.id.ly_search, R.id.tv_reward})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_local:
                // Request code 1000 is matched, together with result code 1000, in
                // onActivityResult.
                startActivityForResult(new Intent(getActivity(), SelectCityActivity.class), 1000);
                break;
            case R.id.ly_search:
                Intent i = new Intent(getActivity(), SearchActivity.class);
                // Search is scoped to the city chosen most recently, or to the default code if
                // none was chosen.
                i.putExtra("cityCode", cityCode);
                IntentUtil.startActivity(getActivity(), i);
                break;
            case R.id.tv_reward:
                IntentUtil.startActivity(getActivity(), new Intent(getActivity(), RewardHintActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request and result codes are both 1000 and that carries data changes
        // the city, so a cancelled pick keeps the old city and code.
        if (requestCode == 1000 && resultCode == 1000) {
            if (data != null) {
                city = data.getStringExtra("city");
                cityCode = data.getStringExtra("cityCode");
                tvLocal.setText(city);
                // Label and nearby page are updated together so the shown city and the nearby
                // content stay in step.
                nearbyFragment.changeAdcode(cityCode);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing a fragment through a transaction does not run onPause or onResume, so
        // they are called here by hand.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible() is false while this fragment is hidden, so resuming the activity does not
        // resume the nearby page behind a hidden tab.
        if (isVisible()) {
            nearbyFragment.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The nearby page is paused whether or not this fragment is visible.
        nearbyFragment.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; none of the bound views may be used
        // after this.
        unbinder.unbind();
    }


}
