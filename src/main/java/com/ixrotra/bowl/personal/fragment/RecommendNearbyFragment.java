/*
 * Shows a vertical, page-snapping list of nearby videos, loaded page by page for an area code, and
 * sends follow and like actions from the list to the server. loadPage stores the page and sends
 * request 1000. The shared callback then replaces the videos list for page 1 or appends to it for
 * later pages. onMessageEvent records currentPosition and sends request 2000, 3000 or 4000, and
 * the callback uses that index to update the item. The adapter's player is resumed or paused as
 * the fragment's visibility changes, and stopped when the view is destroyed.
 */
package com.ixrotra.bowl.personal.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.RecommendAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseFragment;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.event.MessageEventListener;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.NearbyVideoModel;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐-附近的人
 */
@SuppressLint("ValidFragment")
public class RecommendNearbyFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener,MessageEventListener {

  /**
   * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
   */
  Unbinder unbinder;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.ly_empty)
  FrameLayout lyEmpty;

  private LinearLayoutManager layoutManager;
  private RecommendAdapter adapter;
  private FragmentManager fragmentManager;
  private RecommendFragment parentFragment;
  /**
   * -1 means nothing has snapped yet, so the first snap, even to position 0, differs from it and
   * starts playback.
   */
  private int lastSnapPosition = -1;
  /**
   * Snap callbacks change the playing item only while this is true, which is when the scroll state
   * is idle.
   */
  private boolean isIdle = true;
  /**
   * Index into videos of the item named by the last message event. The callback reads it when a
   * follow or like result arrives, so it always refers to the latest event.
   */
  private int currentPosition;
  // 第几页
  int page = 1;
  /**
   * Cleared on every snap and set on the first SETTLING after that. A second SETTLING before the
   * next snap finds it true and stops the player.
   */
  private boolean scrollFlag = false;
  /**
   * The same list instance is handed to each adapter, so changes made here show after
   * notifyDataSetChanged.
   */
  ArrayList<NearbyVideoModel.DataBeanX.DataBean> videos;
  //所在区域adcode
  public String adcode = "12";

  @SuppressLint("ValidFragment")
  public RecommendNearbyFragment(FragmentManager fragmentManager, RecommendFragment parentFragment) {
    this.fragmentManager = fragmentManager;
    this.parentFragment = parentFragment;
  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_recommend_nearby, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Matched by EventBus.getDefault().unregister(this) in onDestroyView, so each created view has one matching call
    // there.
    EventBus.getDefault().register(this);
    videos = new ArrayList<>();
    layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new RecommendAdapter(fragmentManager, getActivity(), videos);
    adapter.setFlagListener(this);
    recyclerView.setAdapter(adapter);
    //设置 Footer 为 球脉冲 样式
    refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);

    refreshLayout.setEnableAutoLoadMore(true);
    refreshLayout.setEnableScrollContentWhenLoaded(false);
    refreshLayout.setEnableOverScrollBounce(false);
    refreshLayout.setEnableFooterTranslationContent(false);
    refreshLayout.setFooterHeight(40.0F);
    // Starts the refresh animation and calls onRefresh, which makes the first load of page 1.
    refreshLayout.autoRefresh();
    // With top gravity, an item snapped to the top becomes the playing one. This happens only when
    // scrolling is idle and the position differs from the last snap.
    new GravityPagerSnapHelper(Gravity.TOP, false, new GravitySnapHelper.SnapListener() {
      @Override
      public void onSnap(int position) {
        Log.e("VideoActivityLog", "TOP" + position + "          list:" + videos.size());
        scrollFlag = false;
        if (isIdle && lastSnapPosition != position) {
          adapter.setPlayingPosition(position);
          adapter.notifyDataSetChanged();
          lastSnapPosition = position;
        }
      }
    }).attachToRecyclerView(recyclerView);
    // A list takes one fling listener, so the top helper's is dropped before the bottom one
    // attaches (it would throw otherwise); both helpers still report their snaps.
    recyclerView.setOnFlingListener(null);
    // The bottom helper acts only on the last index (with 5 videos, only position 4), so the final
    // item can still become the playing one.
    new GravityPagerSnapHelper(Gravity.BOTTOM, false, new GravitySnapHelper.SnapListener() {
      @Override
      public void onSnap(int position) {
        Log.e("VideoActivityLog", "BOTTOM" + position + "          list:" + videos.size());
        scrollFlag = false;
        if (isIdle && position == videos.size() - 1 && lastSnapPosition != position) {
          adapter.setPlayingPosition(position);
          adapter.notifyDataSetChanged();
          lastSnapPosition = position;
        }
      }
    }).attachToRecyclerView(recyclerView);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
          // Idle is recorded here, and dragging or settling clears it, so snaps that arrive
          // mid-scroll leave playback alone.
          case RecyclerView.SCROLL_STATE_IDLE:
            isIdle = true;
            Log.e("VideoActivityLog", newState + "recyclerview已经停止滚动");
            break;
          case RecyclerView.SCROLL_STATE_DRAGGING:
            isIdle = false;
            Log.e("VideoActivityLog", newState + "recyclerview正在被拖拽");
            break;
          case RecyclerView.SCROLL_STATE_SETTLING:
            isIdle = false;
            // The first settle after a snap only sets the flag. A second one pauses the player,
            // rewinds it to 0 and stops it.
            if (scrollFlag) {
              if (adapter.player != null) {
                adapter.player.pause();
                adapter.player.seek(0);
                adapter.stopPlayer(true);
              }
            } else {
              scrollFlag = true;
            }
            Log.e("VideoActivityLog", newState + "recyclerview正在依靠惯性滚动");
            break;
        }
      }
    });
    return view;
  }

  /**
   * One callback serves all four request types, and requestFlag picks the branch: 1000 list, 2000
   * follow, 3000 like, 4000 unlike.
   */
  ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
    @Override
    public void onResult(BaseModel result, int requestFlag) {
      if (result != null) {
        switch (requestFlag) {
          //请求视频数据
          case 1000:
            NearbyVideoModel listModel = (NearbyVideoModel) result;
            // A non-zero code is a failure: both refresh and load-more end as failed, and the
            // server message is shown, or a fallback text if it is empty.
            if (listModel.getCode() != 0) {
              refreshLayout.finishRefresh(false);
              refreshLayout.finishLoadMore(false);
              Toasty.normal(getActivity(),
                      TextUtils.isEmpty(listModel.getMsg()) ? "请求失败" : listModel.getMsg()).show();
            } else {
              ArrayList<NearbyVideoModel.DataBeanX.DataBean> data = (ArrayList<NearbyVideoModel.DataBeanX.DataBean>) listModel.getData().getData();
              // Page 1 replaces the list, and any other page appends to it.
              if (page == 1) {
                videos.clear();
              }
              videos.addAll(data);
              adapter.notifyDataSetChanged();
              // For page 1 the old player is stopped and a new adapter is built on the same list,
              // so playback starts over on the refreshed data.
              if (page == 1) {
                if (adapter != null) adapter.stopPlayer(true);
                adapter = new RecommendAdapter(fragmentManager, getActivity(), videos);
                adapter.setFlagListener(RecommendNearbyFragment.this);
                recyclerView.setAdapter(adapter);
                // An empty first page hides the list and shows the empty view. A non-empty one
                // does the reverse.
                if (videos.size() == 0) {
                  refreshLayout.setVisibility(View.GONE);
                  lyEmpty.setVisibility(View.VISIBLE);
                } else {
                  refreshLayout.setVisibility(View.VISIBLE);
                  lyEmpty.setVisibility(View.GONE);
                }
              }
              // last_page 0 (no results) or current_page equal to last_page means no further page.
              // changeAdcode calls setNoMoreData(false) to clear this again.
              if (listModel.getData().getLast_page() == 0 || listModel.getData().getCurrent_page() == listModel.getData().getLast_page()) {
                refreshLayout.setNoMoreData(true);
              }
              refreshLayout.finishLoadMore(true);
              refreshLayout.finishRefresh(true);
              // The server's current page decides what comes next. For example, current_page 2
              // makes the next onLoadMore request page 3.
              page = listModel.getData().getCurrent_page() + 1;
            }
            break;
          case 2000:
            //关注
            SuccessModel followModel = (SuccessModel) result;
            if (followModel.getCode() != 0) {
              Toasty.normal(getActivity(),
                      TextUtils.isEmpty(followModel.getMsg()) ? "请求失败" : followModel.getMsg()).show();
            } else {
              // Marks the item as followed and posts a follow event for other subscribers.
              videos.get(currentPosition).setIs_follow("1");
              EventBus.getDefault().post(new MessageEvent("RecommendNearbyFragment_Follow"));
            }
            break;
          case 3000:
            //点赞
            SuccessModel zanModel = (SuccessModel) result;
            if (zanModel.getCode() != 0) {
              Toasty.normal(getActivity(),
                      TextUtils.isEmpty(zanModel.getMsg()) ? "请求失败" : zanModel.getMsg()).show();
            } else {
              videos.get(currentPosition).setIs_zan("1");
            }
            break;
          case 4000:
            //取消点赞
            SuccessModel unZanModel = (SuccessModel) result;
            if (unZanModel.getCode() != 0) {
              Toasty.normal(getActivity(),
                      TextUtils.isEmpty(unZanModel.getMsg()) ? "请求失败" : unZanModel.getMsg()).show();
            } else {
              videos.get(currentPosition).setIs_zan("0");
            }
            break;
        }
      } else {
        // A null result shows a toast and ends a pending refresh or load.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        Toasty.normal(getActivity(),
                "返回数据失败").show();
      }
    }

    @Override
    public void onError(Throwable error) {
      // A request error ends any pending refresh or load as failed, without a toast.
      refreshLayout.finishRefresh(false);
      refreshLayout.finishLoadMore(false);
    }
  };

  /**
   * 关注
   */
  public void followUser(String userId) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("followed_uid", userId);
    RequestHelper.requestFollow(new ActionRequest<>(getActivity(), callback,
            2000), TokenUtils.getToken(getActivity()), params, this);
  }

  /**
   * 点赞
   */
  public void likeVideo(String vid) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("vid", vid);
    RequestHelper.requestZan(new ActionRequest<>(getActivity(), callback,
            3000), TokenUtils.getToken(getActivity()), params, this);
  }

  /**
   * 取消点赞
   */
  public void unlikeVideo(String vid) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("vid", vid);
    RequestHelper.requestUnZan(new ActionRequest<>(getActivity(), callback,
            4000), TokenUtils.getToken(getActivity()), params, this);
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // onLoadMore continues from the stored next page. onRefresh always reloads from page 1.
    loadPage(page);
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Reloads from page 1 and clears the no-more-data state set by an earlier last page.
    loadPage(1);
    refreshLayout.setNoMoreData(false);
  }

  /**
   * 改变所在区域，并刷新数据
   *
   * @param adcode 区域码
   */
  public void changeAdcode(String adcode) {
    this.adcode = adcode;
    loadPage(1);
    refreshLayout.setNoMoreData(false);
  }

  /**
   * 加载附近的人视频数据
   */
  public void loadPage(int page) {
    // Stored before the request so onResult knows whether to replace or append.
    this.page = page;
    HashMap<String, Object> params = new HashMap<>();
    params.put("page", page);
    params.put("adcode", adcode);
    // job_title is always sent empty.
    params.put("job_title", "");
    //推荐数据
    RequestHelper.requestNearbyVideo(new ActionRequest<>(getActivity(), callback,
            1000), TokenUtils.getToken(getActivity()), params, this);
  }

  /**
   * 对用户可见且已恢复时恢复播放，不可见时暂停播放
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // onResume is called only if the fragment is already resumed. Becoming invisible always calls
    // onPause. Both also run their super lifecycle methods.
    if (isVisibleToUser && isResumed()) {
      onResume();
    } else if (!isVisibleToUser) {
      onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The player resumes only when this page is the visible one and its parent fragment is visible
    // too.
    if (getUserVisibleHint() && parentFragment.isVisible()) {
      if (adapter != null) {
        if (adapter.player != null) adapter.player.resume();
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (adapter != null) {
      if (adapter.player != null) adapter.player.pause();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    EventBus.getDefault().unregister(this);
    // The player is stopped before the reference is dropped, so no playback outlives the view.
    if (adapter != null) {
      adapter.stopPlayer(true);
      if (adapter.player != null) {
        adapter.player = null;
      }
    }
  }


  @Override
  public void onMessageEvent(MessageEvent event) {
    // int1 carries the item's index and str1 the user or video id. Events with any other flag are
    // ignored.
    if ("FollowFlag".equals(event.getFlag())) {
      currentPosition=event.getInt1();
      followUser(event.getStr1());
    } else if ("ZanFlag".equals(event.getFlag())) {
      currentPosition=event.getInt1();
      likeVideo(event.getStr1());
    } else if ("UnZanFlag".equals(event.getFlag())) {
      currentPosition=event.getInt1();
      unlikeVideo(event.getStr1());
    }
  }

  /**
   * Runs on the main thread because it changes the list and notifies the adapter. str2 is the
   * user id whose videos change.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void UpBasicInfo(MessageEvent event) {
    if ("EmployeeDetailFollow".equals(event.getFlag())) {
      // Every video whose uid matches is updated. Two videos by the same user both change.
      for (NearbyVideoModel.DataBeanX.DataBean video : videos) {
        if (event.getStr2().equals(video.getUid())) {
          video.setIs_follow("1");
        }
      }
      adapter.notifyDataSetChanged();
    } else if ("EmployeeDetailUnFollow".equals(event.getFlag())) {
      for (NearbyVideoModel.DataBeanX.DataBean video : videos) {
        if (event.getStr2().equals(video.getUid())) {
          video.setIs_follow("0");
        }
      }
      adapter.notifyDataSetChanged();
    }
  }
}
