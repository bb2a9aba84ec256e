/*
 * Shows the follow list fetched with the stored token, and changes a row's relation code when a
 * follow or unfollow succeeds here or on another screen. onCreate binds the views, registers with
 * EventBus and starts the list request. Every response comes back through resultCallback, where
 * the request id picks the branch: 1000 for the list, 2000 for follow, 3000 for unfollow. follow
 * and unfollow record the tapped row and its old relation in fields that the success branch reads
 * later. UpBasicInfo applies the same relation mapping to rows changed elsewhere, finding each one
 * by uid through rowOf.
 */
package com.ixrotra.bowl.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.FollowListAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.model.FollowListModel;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowListActivity extends BaseActivity {

    /**
     * Only the 1000 branch of resultCallback sets these two, and only when the response code is 0
     * and it carries data. The follow, unfollow and event updates index into followList and redraw
     * through adapter.
     */
    FollowListAdapter adapter;
    ArrayList<FollowListModel.DataBean> followList;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Old relation code and row position from the latest follow or unfollow call. Each new call
     * overwrites them, and the 2000 and 3000 branches read them when the response arrives.
     */
    String relationType;
    int itemPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
        ButterKnife.bind(this);
        // It is registered here and unregistered in onDestroy, so UpBasicInfo receives events only
        // while the activity is alive.
        EventBus.getDefault().register(this);
        tvTitle.setText("关注");
        loadFollowList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves all three requests, and the id given to each RequestCallback chooses the
     * case. A null response of any kind only shows a toast.
     */
    ResultCallback<BaseModel> resultCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel response, int id) {
            if (response != null) {
                switch (id) {
                    case 1000:
                        FollowListModel followListModel = (FollowListModel) response;
                        // A nonzero code is treated as failure: the server message is shown, or
                        // fixed fallback text when that message is empty, and the list fields stay
                        // unset.
                        if (followListModel.getCode() != 0) {
                            Toasty.normal(FollowListActivity.this, TextUtils.isEmpty(followListModel.getMsg()) ? "请求失败" : followListModel.getMsg()).show();
                        } else {
                            followList = (ArrayList)followListModel.getData();
                            if (followList != null) {
                                // The layout manager and adapter are first attached here, so the
                                // RecyclerView has neither until a list response succeeds. The
                                // empty view is for a list with no rows.
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(FollowListActivity.this);
                                recyclerView.setLayoutManager(layoutManager);
                                adapter = new FollowListAdapter(FollowListActivity.this, R.layout.fans_list_item, followList);
                                adapter.openLoadAnimation();
                                adapter.openLoadAnimation(3);
                                adapter.setEmptyView(LayoutInflater.from(FollowListActivity.this).inflate(R.layout.layout_empty, null));
                                recyclerView.setAdapter(adapter);
                            }
                        }
                        break;
                    case 2000:
                        SuccessModel followModel = (SuccessModel) response;
                        if (followModel.getCode() != 0) {
                            Toasty.normal(FollowListActivity.this, TextUtils.isEmpty(followModel.getMsg()) ? "请求失败" : followModel.getMsg()).show();
                        } else {
                            // Another screen is told to refresh before the row changes. Relation 0
                            // becomes 1 and 2 becomes 3, and any other stored value leaves the row
                            // alone. Example: follow(4, uid, "2") and then a successful response
                            // sets row 4 to "3" and redraws only that item.
                            EventBus.getDefault().post(new MessageEvent("MineFragmentRefreshFlag"));
                            if ("0".equals(relationType)) {
                                followList.get(itemPosition).setRelation("1");
                                adapter.notifyItemChanged(itemPosition);
                            } else if ("2".equals(relationType)) {
                                followList.get(itemPosition).setRelation("3");
                                adapter.notifyItemChanged(itemPosition);
                            }
                        }
                        break;
                    case 3000:
                        SuccessModel unfollowModel = (SuccessModel) response;
                        if (unfollowModel.getCode() != 0) {
                            Toasty.normal(FollowListActivity.this, TextUtils.isEmpty(unfollowModel.getMsg()) ? "请求失败" : unfollowModel.getMsg()).show();
                        } else {
                            // Unfollow reverses the follow mapping: 1 becomes 0 and 3 becomes 2.
                            // For example, a row recorded with "3" becomes "2".
                            EventBus.getDefault().post(new MessageEvent("MineFragmentRefreshFlag"));
                            if ("1".equals(relationType)) {
                                followList.get(itemPosition).setRelation("0");
                                adapter.notifyItemChanged(itemPosition);
                            } else if ("3".equals(relationType)) {
                                followList.get(itemPosition).setRelation("2");
                                adapter.notifyItemChanged(itemPosition);
                            }
                        }
                        break;
                }
            } else {
                Toasty.normal(FollowListActivity.this, "返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable e) {

        }
    };

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        ActivityUtils.finishActivity(this);
    }

    /**
     * 关注列表
     */
    private void loadFollowList() {
        // The list request sends an empty parameter map along with the token, and its response
        // returns with id 1000.
        HashMap<String, Object> params = new HashMap<>();
        //网络请求
        RequestCallback requestCallback = new RequestCallback(this, resultCallback, 1000);
        RequestHelper.requestFollowList(requestCallback, TokenUtils.getToken(this), params, this);
    }

    /**
     * 关注
     * @param itemPosition 被关注的人的item位置
     * @param followedUid 被关注的人的id
     */
    public void follow(int itemPosition, String followedUid, String relationType) {
        // The row and its current relation are stored before the request goes out, so the 2000
        // branch knows which item to change and which mapping to apply.
        this.itemPosition = itemPosition;
        this.relationType = relationType;
        HashMap<String, Object> params = new HashMap<>();
        params.put("followed_uid", followedUid);
        RequestCallback requestCallback = new RequestCallback(this, resultCallback, 2000);
        RequestHelper.requestFollow(requestCallback, TokenUtils.getToken(this), params, this);
    }

    /**
     * 取消关注
     * @param itemPosition
     * @param followedUid
     */
    public void unfollow(int itemPosition, String followedUid, String relationType) {
        // The same fields are shared with follow, so the 3000 branch acts on whichever row was
        // recorded last.
        this.itemPosition = itemPosition;
        this.relationType = relationType;
        HashMap<String, Object> params = new HashMap<>();
        params.put("followed_uid", followedUid);
        RequestCallback requestCallback = new RequestCallback(this, resultCallback, 3000);
        RequestHelper.requestUnfollow(requestCallback, TokenUtils.getToken(this), params, this);
    }

    /**
     * 在其它页面关注或取消关注之后的列表状态刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpBasicInfo(MessageEvent messageEvent) {
        // Another screen reports a change with str2 as the user id and str1 as the relation
        // before it. The row of that user gets the same mapping as the local follow and unfollow
        // responses, and any other flag is ignored.
        int row = rowOf(messageEvent.getStr2());
        // Events for a uid that is not in the list, or that arrive before the list has loaded, are
        // dropped.
        if (row < 0) {
            return;
        }
        if ("EmployeeDetailFollow".equals(messageEvent.getFlag())) {
            if ("0".equals(messageEvent.getStr1())) {
                followList.get(row).setRelation("1");
                adapter.notifyItemChanged(row);
            } else if ("2".equals(messageEvent.getStr1())) {
                followList.get(row).setRelation("3");
                adapter.notifyItemChanged(row);
            }
        } else if ("EmployeeDetailUnFollow".equals(messageEvent.getFlag())) {
            if ("1".equals(messageEvent.getStr1())) {
                followList.get(row).setRelation("0");
                adapter.notifyItemChanged(row);
            } else if ("3".equals(messageEvent.getStr1())) {
                followList.get(row).setRelation("2");
                adapter.notifyItemChanged(row);
            }
        }
    }

    /**
     * Position of the row of that user, or -1 when the list holds no such row.
     */
    private int rowOf(String uid) {
        // This is a linear scan that returns the first matching uid, so when uids repeat only the
        // earliest row is updated. A null list gives -1.
        for (int i = 0; followList != null && i < followList.size(); i++) {
            if (followList.get(i).getUid().equals(uid)) {
                return i;
            }
        }
        return -1;
    }

}
