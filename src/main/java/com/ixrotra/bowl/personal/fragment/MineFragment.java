/*
 * Shows the signed-in user's profile page: a pull-to-refresh header with avatar, nickname, reward
 * total and like, follow and fan counts, plus entries that open other screens. Creating the view
 * registers the fragment with EventBus and starts an automatic refresh, whose onRefresh calls
 * loadUserInfo. Every network request in the fragment reports to the single requestCallback, which
 * branches on the request code the request was built with. Values from the profile reply are
 * cached in fields, so later clicks and EventBus updates can reuse or overwrite them. The scan
 * path stores the scanned text, asks for confirmation and then sends it through joinByQrCode.
 */
package com.ixrotra.bowl.personal.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.BasicInfoActivity;
import com.ixrotra.bowl.personal.activity.BusinessCenterActivity;
import com.ixrotra.bowl.personal.activity.FansListActivity;
import com.ixrotra.bowl.personal.activity.FollowListActivity;
import com.ixrotra.bowl.personal.activity.QiuZhiActivity;
import com.ixrotra.bowl.personal.activity.RecommendActivity;
import com.ixrotra.bowl.personal.activity.SettingActivity;
import com.ixrotra.bowl.personal.activity.ShurenActivity;
import com.ixrotra.bowl.personal.activity.VideoListActivity;
import com.ixrotra.bowl.personal.activity.WalletActivity2;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseFragment;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.customview.AlertDialogBuilder;
import com.ixrotra.bowl.personal.customview.ShareDialog;
import com.ixrotra.bowl.personal.customview.ZanDialog;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.MineModel;
import com.ixrotra.bowl.personal.model.SuccessModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description 个人信息页面
 */

public class MineFragment extends BaseFragment implements OnRefreshListener {
    /**
     * The pull-to-refresh container. Both the user's pull gesture and autoRefresh end in
     * onRefresh, and requestCallback must call finishRefresh on it to stop the spinner.
     */
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_header)
    ImageView imgHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rzh_btn_already)
    TextView rzhBtnAlready;
    @BindView(R.id.rzh_status)
    TextView rzhStatus;
    @BindView(R.id.rzh_btn)
    TextView rzhBtn;
    @BindView(R.id.ly_renz_no)
    LinearLayout lyRenzNo;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;
    @BindView(R.id.rl_set)
    RelativeLayout rlSet;
    @BindView(R.id.tv_fanwan)
    TextView tvFanwan;
    @BindView(R.id.tv_qiuzhi)
    TextView tvQiuzhi;
    @BindView(R.id.tv_tuijian)
    TextView tvTuijian;
    @BindView(R.id.tv_shipin)
    TextView tvShipin;
    @BindView(R.id.tv_qianbao)
    TextView tvQianbao;
    @BindView(R.id.tv_shuren)
    TextView tvShuren;
    @BindView(R.id.tv_sao)
    TextView tvSao;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.ly_share)
    LinearLayout lyShare;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView. After unbind,
     * every bound view field is null again.
     */
    Unbinder binder;

    /*   基本信息    */
    String cover;//头像
    String nickname;//昵称
    /**
     * Account number from the profile reply. It is passed to the settings screen as the mobile
     * extra.
     */
    String mobile;  //手机号
    /**
     * Contact number. It is sent to BasicInfoActivity under the mobile key and is overwritten by
     * UpdateBasicInfoLinkway events.
     */
    String telephone;  //真实的连接电话
    /**
     * Raw text of the last scan. It is set in onScanSuccess before the confirm dialog appears, so
     * joinByQrCode can read it once the user confirms.
     */
    String qrCode;//二维码
    /**
     * Counts are held as strings exactly as the profile reply gives them and are only concatenated
     * into labels, never parsed.
     */
    String follow;//关注数
    String fans;//粉丝数
    String zan;//获赞数

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must happen before setOnRefreshListener below, because refreshLayout is null
        // until this call fills it.
        binder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView. EventBus rejects registering the same
        // subscriber twice, so the two calls must stay balanced when the view is recreated.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        // Starts the first profile load. autoRefresh shows the header and fires onRefresh, which
        // calls loadUserInfo.
        refreshLayout.autoRefresh();//自动刷新
        return view;
    }

    /**
     * Receives profile edits made on other screens. They are delivered on the main thread, so
     * views can be touched directly. Each flag updates one cached field and, where the value is
     * shown, its view; events with any other flag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpBasicInfo(MessageEvent messageEvent) {
        if ("UpdateBasicInfoHeader".equals(messageEvent.getFlag())) {
            cover = messageEvent.getStr1();
            // Uses the same Glide chain as the profile reply (cross-fade, cache everything, circle
            // crop), so an edited avatar looks like a loaded one.
            com.bumptech.glide.Glide.with(getActivity()).load(cover).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop()).into(imgHeader);
        } else if ("UpdateBasicInfoNickname".equals(messageEvent.getFlag())) {
            nickname = messageEvent.getStr1();
            tvName.setText(nickname);
        } else if ("UpdateBasicInfoLinkway".equals(messageEvent.getFlag())) {
            // Only the cached contact number changes, because this page does not display it; the
            // next header click forwards the new value.
            telephone = messageEvent.getStr1();
        } else if ("MineFragmentRefreshFlag".equals(messageEvent.getFlag())) {
            // Reloads the whole profile by going through onRefresh and loadUserInfo.
            refreshLayout.autoRefresh();//自动刷新
        }
    }

    /**
     * One handler for every listed clickable view, branching on the view id. Most branches simply
     * open a screen through IntentUtil.
     */
    @OnClick({R.id.img_header, R.id.rzh_btn, R.id.tv_sao, R.id.tv_zan, R.id.tv_follow, R.id.tv_fans,
            R.id.tv_fanwan, R.id.tv_qiuzhi, R.id.tv_tuijian, R.id.tv_shipin, R.id.tv_qianbao, R.id.tv_shuren,
            R.id.rl_invite, R.id.rl_set, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_header:
                // Forwards the cached avatar, nickname and contact number to the edit screen; the
                // contact number goes under the mobile key.
                Intent intent = new Intent(getActivity(), BasicInfoActivity.class);
                intent.putExtra("cover", cover);
                intent.putExtra("nickname", nickname);
                intent.putExtra("mobile", telephone);
                IntentUtil.startActivity(getActivity(), intent);
                break;
            case R.id.rl_set://设置页面
                Intent intent1 = new Intent(getActivity(), SettingActivity.class);
                intent1.putExtra("mobile", mobile);
                // Started from the host activity with request code 1000, so the result is
                // delivered to the activity's onActivityResult rather than this fragment's.
                getActivity().startActivityForResult(intent1, 1000);
                ScreenUtil.afterStartActivity(getActivity());
                break;
            case R.id.tv_share://分享页面
                new ShareDialog(getActivity()).show();
                break;
            case R.id.tv_fanwan://商家中心
                // Asks the server first. The business centre opens only when requestCallback
                // receives a successful reply with code 3000.
                checkBusinessCenter();
                break;
            case R.id.tv_qiuzhi://求职
                IntentUtil.startActivity(getActivity(), new Intent(getActivity(), QiuZhiActivity.class));
                break;
            case R.id.tv_shipin://短视频
                IntentUtil.startActivity(getActivity(), new Intent(getActivity(), VideoListActivity.class));
                break;
            case R.id.tv_qianbao://钱包
                IntentUtil.startActivity(getActivity(), new Intent(getActivity(), WalletActivity2.class));
                break;
            case R.id.tv_shuren://熟人
                IntentUtil.startActivity(getActivity(), new Intent(getActivity(), ShurenActivity.class));
                break;
            case R.id.tv_tuijian://推荐
                IntentUtil.startActivity(getActivity(), new Intent(getActivity(), RecommendActivity.class));
                break;
            case R.id.tv_zan://赞
                ZanDialog zanDialog = new ZanDialog(getActivity());
                zanDialog.show();
                // The message is set after show(). For example, with zan "12" the dialog reads the
                // nickname followed by 共获得12个赞.
                zanDialog.setMessage(nickname + "共获得" + zan + "个赞");
                break;
            case R.id.tv_follow://关注
                IntentUtil.startActivity(getActivity(), new Intent(getActivity(), FollowListActivity.class));
                break;
            case R.id.tv_fans://粉丝
                IntentUtil.startActivity(getActivity(), new Intent(getActivity(), FansListActivity.class));
                break;
            // Scanner options are rebuilt on each click. Only a non-empty result containing
            // fanwan/ is treated as a join code; any other result shows an invalid-code toast.
            case R.id.tv_sao://扫一扫，判断类型
                //自定义样式
                QrConfig options = new QrConfig.Builder()
                        .setDesText("将二维码置于取景框内\n系统会自动扫描")
                        .setShowDes(true)
                        .setShowLight(true)
                        .setShowTitle(true)
                        .setShowAlbum(true)
                        .setCornerColor(Color.WHITE)
                        .setLineColor(getActivity().getResources().getColor(R.color.top_toolbar_bg))
                        .setLineSpeed(3000)
                        .setScanType(1)
                        .setScanViewType(1)
                        .setCustombarcodeformat(25)
                        .setPlaySound(true)
                        .setIsOnlyCenter(true)
                        .setTitleText("扫一扫")
                        .setTitleBackgroudColor(getActivity().getResources().getColor(R.color.top_toolbar_bg))
                        .setTitleTextColor(Color.WHITE)
                        .create();

                //调用
                QrManager.getInstance().init(options).startScan(getActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        qrCode = result;
                        if (!TextUtils.isEmpty(qrCode) && qrCode.contains("fanwan/")) {
                            // Dialog creation is posted to the UI thread, whichever thread
                            // delivers the scan result.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new AlertDialogBuilder(getActivity()).build()
                                            .setMessage("确定加入？")
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Confirm sends the join request using the stored
                                                    // qrCode. The cancel listener body is empty.
                                                    joinByQrCode();
                                                }
                                            })
                                            .setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            })
                                            .show();
                                }
                            });

                        } else {
                            es.dmoral.toasty.Toasty.normal(getActivity(), "非有效二维码").show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Shared result handler for every request made here. requestCode is the number given when the
     * request was built (2000 for the profile, 1000 for the scan join, 3000 for the store check),
     * and the model is cast to the type that request returns.
     */
    ResultCallback<BaseModel> requestCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel model, int requestCode) {
            // A null model shows a generic toast and ends the refresh as failed, whichever request
            // it came from.
            if (null != model) {
                switch (requestCode) {
                    case 1000:  //确定申请加入岗位
                        // A nonzero code means failure. The server message is shown when it is
                        // non-empty; otherwise a generic fallback is shown.
                        SuccessModel successModel = (SuccessModel) model;
                        if (successModel.getCode() != 0) {
                            es.dmoral.toasty.Toasty.normal(getActivity(), TextUtils.isEmpty(successModel.getMsg()) ? "请求失败" : successModel.getMsg()).show();
                        } else {
                            es.dmoral.toasty.Toasty.normal(getActivity(), "入职成功").show();
                        }
                        break;
                    case 2000:  //查询我的用户基本信息
                        MineModel mineModel = (MineModel) model;
                        // Both branches reach finishRefresh(true) below, so the header stops
                        // spinning even when the server reports an error code.
                        if (mineModel.getCode() != 0) {
                            es.dmoral.toasty.Toasty.normal(getActivity(), TextUtils.isEmpty(mineModel.getMsg()) ? "请求失败" : mineModel.getMsg()).show();
                        } else {
                            //表示请求数据成功
                            nickname = mineModel.getData().getNickname();
                            // All profile values are cached before the views are filled, so clicks
                            // and events later use the same values the screen shows.
                            mobile = mineModel.getData().getMobile();
                            telephone = mineModel.getData().getTelephone(); //联系电话
                            cover = mineModel.getData().getCover();
                            zan = mineModel.getData().getZan();
                            follow = mineModel.getData().getFollow();
                            fans = mineModel.getData().getFans();
                            tvMoney.setText(mineModel.getData().getTotal_reward());
                            tvName.setText(nickname);
                            com.bumptech.glide.Glide.with(getActivity()).load(cover).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop()).into(imgHeader);
                            // Counts are prefixed to fixed labels. For example, zan "12" shows as
                            // 12获赞 and follow "3" as 3关注.
                            tvZan.setText(zan + "获赞");
                            tvFollow.setText(follow + "关注");
                            tvFans.setText(fans + "粉丝");
                        }
                        //结束刷新
                        refreshLayout.finishRefresh(true);
                        break;
                    case 3000://商家中心
                        SuccessModel checkModel = (SuccessModel) model;
                        if (checkModel.getCode() != 0) {
                            es.dmoral.toasty.Toasty.normal(getActivity(), TextUtils.isEmpty(checkModel.getMsg()) ? "请求失败" : checkModel.getMsg()).show();
                        } else {
                            Intent intent = new Intent(getActivity(), BusinessCenterActivity.class);
                            // Tells the business centre which screen opened it, using this class's
                            // simple name, MineFragment.
                            intent.putExtra("SourceFlag", MineFragment.class.getSimpleName());
                            IntentUtil.startActivity(getActivity(), intent);
                        }
                        break;
                }
            } else {
                es.dmoral.toasty.Toasty.normal(getActivity(), "返回数据失败").show();
                refreshLayout.finishRefresh(false);
            }
        }

        // A transport failure only ends the refresh as failed. No toast is shown, and the cached
        // fields keep their previous values.
        @Override
        public void onError(Throwable error) {
            //结束刷新
            refreshLayout.finishRefresh(false);
        }
    };

    /**
     * Called for both a user pull and autoRefresh. The layout argument is not used;
     * requestCallback stops the refreshLayout field instead.
     */
    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        loadUserInfo();
    }

    /**
     * 查询用户的基本信息
     */
    public void loadUserInfo() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Sends an empty parameter map with the stored token. The reply arrives at requestCallback
        // with code 2000.
        RequestHelper.requestMine(new ActionRequest<>(getActivity(), requestCallback, 2000),
                TokenUtils.getToken(getActivity()), hashMap, this);
    }

    /**
     * 确定是否扫码加入
     */
    private void joinByQrCode() {
        HashMap<String, Object> params = new HashMap<>();
        // Removes every fanwan/ occurrence from the scanned text and sends the rest as qrcode. For
        // example, "x/fanwan/42" becomes "x/42".
        params.put("qrcode", qrCode.replace("fanwan/", ""));
        // The reply reaches requestCallback with code 1000, which shows either the server error or
        // a success toast.
        RequestHelper.requestScanEntry(new RequestCallback<>(getActivity(), requestCallback, 1000),
                TokenUtils.getToken(getActivity()), params, MineFragment.this);
    }

    /**
     * 进入商家中心
     */
    public void checkBusinessCenter() {
        HashMap<String, Object> params = new HashMap<>();
        // Empty parameters, so only the token identifies the user. The reply comes back as code
        // 3000.
        RequestHelper.requestCheckStoreInfo(new RequestCallback<>(getActivity(), requestCallback, 3000),
                TokenUtils.getToken(getActivity()), params, MineFragment.this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls all bound view fields. Unregistering then stops EventBus from calling
        // UpBasicInfo on a fragment whose views are gone.
        binder.unbind();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);//反注册
    }
}
