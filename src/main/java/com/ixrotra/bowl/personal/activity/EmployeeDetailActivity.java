/*
 * Shows another user's profile: a cover image, name, phone, like, follow and fan counts, a follow
 * toggle, and a grid of their videos that opens in VideoActivity. onCreate reads the user id and
 * cover URL from the intent, loads the cover into two image views and calls loadDetail. Every
 * request result comes back through the shared callback field, which tells the three requests
 * apart by the codes 1000, 2000 and 3000. followState and fansCount are filled from the detail
 * response and updated locally after each successful follow or unfollow, and follow changes are
 * also posted on EventBus.
 */
package com.ixrotra.bowl.personal.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.VideoAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.model.EmployeeDetailModel;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;
import com.ixrotra.bowl.personal.videoplay.VideoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EmployeeDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {


  @BindView(R.id.btn_back)
  FrameLayout btnBack;
  @BindView(R.id.img_top_bg)
  ImageView imgTopBg;
  @BindView(R.id.img_header)
  ImageView imgHeader;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_phone)
  TextView tvPhone;
  @BindView(R.id.tv_zan)
  TextView tvZan;
  @BindView(R.id.tv_follow)
  TextView tvFollow;
  @BindView(R.id.tv_fans)
  TextView tvFans;
  @BindView(R.id.gridview)
  GridView gridview;
  @BindView(R.id.ly_list)
  LinearLayout lyList;
  @BindView(R.id.img_follow)
  ImageView imgFollow;
  @BindView(R.id.btn_follow)
  TextView btnFollow;
  @BindView(R.id.ly_follow)
  LinearLayout lyFollow;
  @BindView(R.id.ly_empty)
  FrameLayout lyEmpty;
  @BindView(R.id.img_top)
  ImageView imgTop;

  private String userId;
  private String coverUrl;
  /**
   * Kept as the server's string so it can be shown and changed by one after a follow or unfollow.
   */
  private String fansCount;
  /**
   * Relation with the viewed user, as a server string from "0" to "3". A successful follow moves 0
   * to 1 and 2 to 3, and an unfollow moves 1 to 0 and 3 to 2. Taps in state 0 or 2 follow, and
   * taps in state 1 or 3 unfollow.
   */
  private String followState;// 关注关系状态 "0"~"3"

  /**
   * User id of the signed-in account, read once in onCreate.
   */
  private String myUserId;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ScreenUtil.initWindow(this);
    setContentView(R.layout.activity_employee_detail);
    ButterKnife.bind(this);

    // userId is also sent in follow and unfollow events, so each list updates the row of that user.
    userId = getIntent().getStringExtra("id");
    coverUrl = getIntent().getStringExtra("cover");

    myUserId = ScreenUtil.getUserInfo(this).getData().getUser_id();

    // The cover is fetched as a Bitmap into this target and set directly on imgTop. The Transition
    // argument is not used.
    SimpleTarget target = new SimpleTarget() {
      @Override
      public void onResourceReady(Object resource, Transition transition) {
        showTopImage((Bitmap) resource, transition);
      }

      public void showTopImage(Bitmap resource, Transition<? super Bitmap> transition) {
        imgTop.setImageBitmap(resource);
      }
    };
    Glide.with(this).asBitmap().load(coverUrl).into(target);

    // Loads the same cover URL again, this time circle-cropped with a cross-fade into imgHeader.
    // DiskCacheStrategy.ALL lets Glide keep both the source and the transformed image on disk.
    Glide.with(this).load(coverUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imgHeader);
    gridview.setOnItemClickListener(this);

    loadDetail();
  }

  public void loadDetail() {
    HashMap<String, Object> params = new HashMap<>();
    params.put("uid", userId);
    // The third RequestCallback argument is the request type handed back to callback.onResult.
    // 1000 selects the detail branch.
    RequestHelper.requestEmployeeDetail(new RequestCallback<BaseModel>(this, callback, 1000), TokenUtils.getToken(this), params, this);
  }

  public void followUser() {
    HashMap<String, Object> params = new HashMap<>();
    params.put("followed_uid", userId);
    // Sends the viewed user's id under followed_uid. 2000 routes the reply to the follow branch,
    // and unfollowUser uses 3000 the same way.
    RequestHelper.requestFollow(new RequestCallback<BaseModel>(this, callback, 2000), TokenUtils.getToken(this), params, this);
  }

  public void unfollowUser() {
    HashMap<String, Object> params = new HashMap<>();
    params.put("followed_uid", userId);
    RequestHelper.requestUnfollow(new RequestCallback<BaseModel>(this, callback, 3000), TokenUtils.getToken(this), params, this);
  }

  /**
   * Initialized with the object, before onCreate runs, so it is ready when loadDetail passes it
   * on. A null result shows a generic toast. A non-zero code shows the server's msg, or a default
   * text when msg is empty.
   */
  ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
    @Override
    public void onResult(BaseModel result, int requestType) {
      if (result != null) {
        switch (requestType) {
          case 1000:
            // Each branch casts to the model type its request returns. The cast depends on the
            // type code matching the request that was actually sent.
            EmployeeDetailModel infoModel = (EmployeeDetailModel) result;
            if (infoModel.getCode() != 0) {
              es.dmoral.toasty.Toasty.normal(EmployeeDetailActivity.this, TextUtils.isEmpty(infoModel.getMsg()) ? "请求失败" : infoModel.getMsg()).show();
            } else {
              fansCount = infoModel.getData().getFans();
              tvName.setText(infoModel.getData().getNickname());
              tvPhone.setText(infoModel.getData().getMobile());
              tvZan.setText(infoModel.getData().getZan() + "获赞");
              tvFollow.setText(infoModel.getData().getFollow() + "关注");
              tvFans.setText(fansCount + "粉丝");
              followState = infoModel.getData().getRelation();
              updateFollowButton();
              // Hides the follow row when the profile is the signed-in user's own.
              if (myUserId.equals(userId)) {
                lyFollow.setVisibility(View.GONE);
              } else {
                lyFollow.setVisibility(View.VISIBLE);
              }
              // Stored in the field so onItemClick can rebuild the list. The grid adapter is set
              // only when the list is non-empty, so an empty list leaves the grid with no items to
              // click.
              videoList = infoModel.getData().getVideo_list();
              if (videoList != null && videoList.size() > 0) {
                gridview.setAdapter(new VideoAdapter(EmployeeDetailActivity.this, videoList));
                lyEmpty.setVisibility(View.GONE);
                lyList.setVisibility(View.VISIBLE);
              } else {
                lyEmpty.setVisibility(View.VISIBLE);
                lyList.setVisibility(View.GONE);
              }
            }
            break;
          case 2000:// 关注

            SuccessModel followModel = (SuccessModel) result;
            if (followModel.getCode() != 0) {
              es.dmoral.toasty.Toasty.normal(EmployeeDetailActivity.this, TextUtils.isEmpty(followModel.getMsg()) ? "请求失败" : followModel.getMsg()).show();
            } else {
              // For example, fansCount "12" becomes "13" after a follow. A null or empty count
              // leaves the label unchanged.
              if (!TextUtils.isEmpty(fansCount)) {
                int count = Integer.valueOf(fansCount);
                fansCount = String.valueOf(++count);
                tvFans.setText(fansCount + "粉丝");
              }
              // The event carries the relation from before this change in str1, because it is set
              // before followState moves to its new value below.
              MessageEvent messageEvent = new MessageEvent("EmployeeDetailFollow");
              messageEvent.setStr2(userId);
              messageEvent.setStr1(followState);
              EventBus.getDefault().post(messageEvent);

              // Only 0 and 2 change. Any other value is left as it is, and the button is redrawn
              // from it.
              if ("0".equals(followState)) {
                followState = "1";
              } else if ("2".equals(followState)) {
                followState = "3";
              }
              updateFollowButton();
            }
            break;
          case 3000:// 取消关注

            SuccessModel unfollowModel = (SuccessModel) result;
            if (unfollowModel.getCode() != 0) {
              es.dmoral.toasty.Toasty.normal(EmployeeDetailActivity.this, TextUtils.isEmpty(unfollowModel.getMsg()) ? "请求失败" : unfollowModel.getMsg()).show();
            } else {
              if (!TextUtils.isEmpty(fansCount)) {
                int count = Integer.valueOf(fansCount);
                fansCount = String.valueOf(--count);
                tvFans.setText(fansCount + "粉丝");
              }
              // Same order as the follow branch: the pre-change relation goes out in str1, then 1
              // becomes 0 and 3 becomes 2.
              MessageEvent messageEvent = new MessageEvent("EmployeeDetailUnFollow");
              messageEvent.setStr2(userId);
              messageEvent.setStr1(followState);
              EventBus.getDefault().post(messageEvent);

              if ("1".equals(followState)) {
                followState = "0";
              } else if ("3".equals(followState)) {
                followState = "2";
              }
              updateFollowButton();
            }
            break;
        }
      } else {
        es.dmoral.toasty.Toasty.normal(EmployeeDetailActivity.this, "返回数据失败").show();
      }
    }

    @Override
    public void onError(Throwable throwable) {
    }
  };
  /**
   * Read only in onItemClick, and null until a detail response with code 0 sets it.
   */
  private List<EmployeeDetailModel.DataBean.VideoListBean> videoList;

  /**
   * The position parameter here is the clicked grid index. Each entry is copied
   * into a BusMsgModel bean, the type passed to VideoActivity, and the index goes in
   * "stringsFlag".
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    List<BusMsgModel.DataBean.VideoListBean> list = new ArrayList<>();
    // Only the video and photo URLs are copied into each new bean.
    for (int i = 0; i < videoList.size(); i++) {
      BusMsgModel.DataBean.VideoListBean bean = new BusMsgModel.DataBean.VideoListBean();
      bean.setVideo_url(videoList.get(i).getVideo_url());
      bean.setPhoto_url(videoList.get(i).getPhoto_url());
      list.add(bean);
    }
    Intent intent = new Intent(EmployeeDetailActivity.this, VideoActivity.class);
    intent.putExtra("stringsFlag", position);
    intent.putExtra("orientation", 1);
    // The cast holds because list was created as an ArrayList above.
    intent.putParcelableArrayListExtra("videoListBeans", (ArrayList<? extends Parcelable>) list);
    // The clicked cell is the shared element, named "VideoFlag", for the transition into
    // VideoActivity.
    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(EmployeeDetailActivity.this, view, "VideoFlag").toBundle());
  }

  @OnClick({R.id.btn_back, R.id.ly_follow})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        ActivityUtils.finishActivity(this);
        break;
      case R.id.ly_follow:
        // A tap while followState is still null, or holds any other value, sends no request.
        if ("0".equals(followState) || "2".equals(followState)) {
          followUser();
        } else if ("1".equals(followState) || "3".equals(followState)) {
          unfollowUser();
        }
        break;
    }
  }

  /**
   * States 0 and 2 look the same. State 1 swaps the icon, and state 3 hides the icon and shows
   * text only. Any other value, including null, leaves the views untouched.
   */
  private void updateFollowButton() {
    if ("0".equals(followState)) {
      imgFollow.setVisibility(View.VISIBLE);
      imgFollow.setImageResource(R.mipmap.ic_follow);
      btnFollow.setText("关注");
    } else if ("1".equals(followState)) {
      imgFollow.setVisibility(View.VISIBLE);
      imgFollow.setImageResource(R.mipmap.ic_unfollow);
      btnFollow.setText("已关注");
    } else if ("2".equals(followState)) {
      imgFollow.setVisibility(View.VISIBLE);
      imgFollow.setImageResource(R.mipmap.ic_follow);
      btnFollow.setText("关注");
    } else if ("3".equals(followState)) {
      imgFollow.setVisibility(View.GONE);
      btnFollow.setText("互相关注");
    }
  }
}
