/*
 * Shows the current user's fans in a RecyclerView and lets each row be followed or unfollowed.
 * onCreate binds the views, registers with EventBus and requests the list. Every response arrives
 * in the single responseCallback, which branches on the request type given when the request was
 * sent: 1000 for the list, 2000 for follow and 3000 for unfollow. followUser and unfollowUser
 * store the row position and its prior relation in fields, and the response branch reads them back
 * to change that row's relation and redraw it. UpBasicInfo applies the same relation changes to
 * events carrying the EmployeeDetail flags, finding the row by user id.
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
import com.ixrotra.bowl.personal.adapter.FansListAdapter;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.model.FansListModel;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.TokenUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import es.dmoral.toasty.Toasty;

public class FansListActivity extends BaseActivity {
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
     * Both stay null until the first successful list response. dataList is the list given to the
     * adapter, so setting a relation on one of its items and calling notifyItemChanged is enough
     * to redraw that row.
     */
    FansListAdapter adapter;
    ArrayList<FansListModel.DataBean> dataList;

    /**
     * Written by followUser or unfollowUser just before the request and read when its response
     * arrives; a second call before the first response overwrites both values.
     */
    int position;//列表里的position
    String relation;//与当前用户的关系


    /**
     * One callback serves all three requests; the int passed to each RequestCallback comes back as
     * requestType and selects the branch.
     */
    ResultCallback<BaseModel> responseCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int requestType) {
            if (result != null) {
                switch (requestType) {
                    case 1000://粉丝列表
                        FansListModel model = (FansListModel) result;
                        // A non-zero code means failure; the server message is shown, with a
                        // generic text when it is empty.
                        if (model.getCode() != 0) {//失败
                            Toasty.normal(FansListActivity.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                        } else {//成功
                            dataList = (ArrayList<FansListModel.DataBean>) model.getData();
                            if (dataList != null) {
                                // The layout manager and adapter are created only here, so the
                                // RecyclerView has no adapter until a successful response; when
                                // the data is null it stays without one.
                                LinearLayoutManager manager = new LinearLayoutManager(FansListActivity.this);
                                recyclerView.setLayoutManager(manager);
                                adapter = new FansListAdapter(FansListActivity.this, R.layout.fans_list_item, dataList);
                                adapter.openLoadAnimation();
                                adapter.openLoadAnimation(3);
                                adapter.setEmptyView(LayoutInflater.from(FansListActivity.this).inflate(R.layout.layout_empty, null));
                                recyclerView.setAdapter(adapter);
                            }
                        }
                        break;
                    case 2000://关注用户

                        SuccessModel followModel = (SuccessModel) result;
                        if (followModel.getCode() != 0) {//失败
                            Toasty.normal(FansListActivity.this, TextUtils.isEmpty(followModel.getMsg()) ? "请求失败" : followModel.getMsg()).show();
                        } else {//成功
                            // Other subscribers are told to refresh. This activity receives the
                            // event too, but its handler acts only on the two EmployeeDetail
                            // flags.
                            EventBus.getDefault().post(new MessageEvent("MineFragmentRefreshFlag"));
                            // Following moves relation "0" to "1" and "2" to "3"; any other prior
                            // value leaves the row as it is. For example, following a row whose
                            // relation is "2" sets it to "3" and redraws only that row.
                            if ("0".equals(relation)) {
                                dataList.get(position).setRelation("1");//更改列表里面的对象的状态
                                adapter.notifyItemChanged(position);

                            } else if ("2".equals(relation)) {
                                dataList.get(position).setRelation("3");//更改列表里面的对象的状态
                                adapter.notifyItemChanged(position);
                            }
                        }
                        break;
                    case 3000://取消关注

                        SuccessModel unfollowModel = (SuccessModel) result;
                        if (unfollowModel.getCode() != 0) {//失败
                            Toasty.normal(FansListActivity.this, TextUtils.isEmpty(unfollowModel.getMsg()) ? "请求失败" : unfollowModel.getMsg()).show();
                        } else {//成功
                            // The broadcast is the same as in the follow branch.
                            EventBus.getDefault().post(new MessageEvent("MineFragmentRefreshFlag"));
                            // These are the inverse of the follow changes: "1" goes back to "0"
                            // and "3" back to "2".
                            if ("1".equals(relation)) {
                                dataList.get(position).setRelation("0");//更改列表里面的对象的状态
                                adapter.notifyItemChanged(position);

                            } else if ("3".equals(relation)) {
                                dataList.get(position).setRelation("2");//更改列表里面的对象的状态
                                adapter.notifyItemChanged(position);
                            }
                        }
                        break;
                }


            } else {
                // A null result of any request type ends in this single generic message.
                Toasty.normal(FansListActivity.this, "返回数据失败").show();
            }

        }

        // Errors show nothing, and the affected row keeps its old relation.
        @Override
        public void onError(Throwable t) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
        // Binding must happen before tvTitle is used. Registering is paired with the unregister in
        // onDestroy and lets UpBasicInfo receive events.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tvTitle.setText("粉丝");


        loadFansList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this no more events arrive, so UpBasicInfo cannot update the adapter of a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        ActivityUtils.finishActivity(this);
    }


    private void loadFansList() {
        HashMap<String, Object> map = new HashMap<>();
        // The map is empty, so the list request carries only the token; type 1000 sends its
        // response to the list branch.
        RequestHelper.requestFansList(new RequestCallback<BaseModel>(this, responseCallback, 1000), TokenUtils.getToken(this), map, this);
    }


    /**
     * Called with the row index and that row's current relation; the relation decides which change
     * the response branch applies.
     */
    public void followUser(int position, String followed_uid, String relation) {//关注用户的接口
        this.position = position;
        this.relation = relation;
        HashMap<String, Object> map = new HashMap<>();
        map.put("followed_uid", followed_uid);
        // Type 2000 sends the response to the follow branch.
        RequestHelper.requestFollow(new RequestCallback<BaseModel>(this, responseCallback, 2000), TokenUtils.getToken(this), map, this);
    }

    public void unfollowUser(int position, String followed_uid, String relation) {//取消关注
        this.position = position;
        this.relation = relation;
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("followed_uid", followed_uid);
        // Type 3000 sends the response to the unfollow branch.
        RequestHelper.requestUnfollow(new RequestCallback<BaseModel>(this, responseCallback, 3000), TokenUtils.getToken(this), maps, this);
    }

    /**
     * Mirrors follow changes made on the employee detail screen. getStr2 is the user id of the row,
     * and getStr1 is the relation before the change. The transitions are the same as in the request
     * responses. Events with other flags are ignored. Runs on the main thread because it touches
     * the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpBasicInfo(MessageEvent event) {
        // The row is found by user id rather than by the stored position, so the change lands on
        // the right row whichever row started it; if the list is not loaded or lacks that user,
        // nothing changes.
        int row = rowOf(event.getStr2());
        if (row < 0) {
            return;
        }
        if ("EmployeeDetailFollow".equals(event.getFlag())) {//关注
            if ("0".equals(event.getStr1())) {
                dataList.get(row).setRelation("1");//更改列表里面的对象的状态
                adapter.notifyItemChanged(row);

            } else if ("2".equals(event.getStr1())) {
                dataList.get(row).setRelation("3");//更改列表里面的对象的状态
                adapter.notifyItemChanged(row);
            }
        } else if ("EmployeeDetailUnFollow".equals(event.getFlag())) {//取消关注
            if ("1".equals(event.getStr1())) {
                dataList.get(row).setRelation("0");//更改列表里面的对象的状态
                adapter.notifyItemChanged(row);

            } else if ("3".equals(event.getStr1())) {
                dataList.get(row).setRelation("2");//更改列表里面的对象的状态
                adapter.notifyItemChanged(row);
            }
        }
    }

    /**
     * Position of the row of that user, or -1 when the list holds no such row.
     */
    private int rowOf(String uid) {
        // Checking for null in the loop condition makes an unloaded list act as an empty one.
        // equals is called on each row's uid, so a null argument matches no row.
        for (int i = 0; dataList != null && i < dataList.size(); i++) {
            if (dataList.get(i).getUid().equals(uid)) {
                return i;
            }
        }
        return -1;
    }
}
