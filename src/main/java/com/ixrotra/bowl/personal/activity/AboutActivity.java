/*
 * Shows the about screen with the installed version, a link to the user agreement and an update
 * check. On creation it binds views, then sends a version request tagged 2000 whose result only
 * switches the update indicator. Tapping the version row sends the same request tagged 1000, whose
 * result may open a download dialog. Both requests report to the single updateCallback field,
 * which tells them apart by the action code given when each request wrapper is built, so a new
 * request type needs its own code and case there.
 */
package com.ixrotra.bowl.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.model.VersionModel;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.AppVersionUtil;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

/**
 * 关于页面
 */

public class AboutActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_version_update)
    TextView tvVersionUpdate;
    @BindView(R.id.view_version_update)
    View viewVersionUpdate;
    @BindView(R.id.ly_version_update)
    LinearLayout lyVersionUpdate;
    @BindView(R.id.rl_version_update)
    RelativeLayout rlVersionUpdate;
    @BindView(R.id.tv_agreenment)
    TextView tvAgreenment;
    @BindView(R.id.rl_agreenment)
    RelativeLayout rlAgreenment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView, because ButterKnife looks views up in the inflated
        // layout; any bound field used before this line is still null.
        ButterKnife.bind(this);
        tvTitle.setText("关于饭碗儿");
        tvVersion.setText("当前版本  " + AppVersionUtil.getVersionName(this));
        // Runs last because its result writes to tvVersionUpdate and viewVersionUpdate, which must
        // already be bound.
        loadVersionInfo();
    }

    /**
     * One handler for the three clickable views; the view id chooses between closing, checking for
     * an update and opening the agreement screen.
     */
    @OnClick({R.id.btn_back, R.id.rl_version_update, R.id.rl_agreenment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.rl_version_update:
                checkUpdate();
                break;
            case R.id.rl_agreenment:
                Intent intent = new Intent(AboutActivity.this, UerAgreementActivity.class);
                IntentUtil.startActivity(this, intent);
                break;
        }
    }

    /**
     * 请求回调
     */
    ResultCallback<BaseModel> updateCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int action) {
            // A null result shows the same failure toast whichever request it came from; otherwise
            // the action code picks the branch, and any code other than 1000 or 2000 is ignored.
            if (result != null) {
                switch (action) {
                    case 1000: // 执行检查更新
                        // The cast assumes requestVersion delivers a VersionModel for both
                        // actions; any other BaseModel subclass here throws ClassCastException.
                        VersionModel model = (VersionModel) result;
                        if (model.getCode() == 0) {
                            // Only a strictly greater server code counts as an update: server 5
                            // against installed 4 builds the dialog, while 4 against 4 falls to
                            // the "no new version" toast.
                            if (model.getData().getVersion_code() > AppVersionUtil.getVersionCode(AboutActivity.this)) {
                                DownloadBuilder builder = AllenVersionChecker
                                        .getInstance()
                                        .downloadOnly(
                                                UIData.create().setTitle("发现新版本")
                                                        .setDownloadUrl(model.getData().getUpdate_link())
                                                        .setContent(model.getData().getUpdate_content())
                                        );
                                // The builder is configured here before executeMission starts the
                                // flow with this activity as its context.
                                builder.setDirectDownload(false);
                                builder.setShowNotification(false);
                                builder.setShowDownloadingDialog(true);
                                builder.setShowDownloadFailDialog(true);
                                builder.executeMission(AboutActivity.this);
                            } else {
                                Toasty.normal(AboutActivity.this, "暂无新版本").show();
                            }
                        } else {
                            // A non-zero code shows the server's message, or a fixed fallback when
                            // the message is empty or null.
                            Toasty.normal(AboutActivity.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                        }
                        break;
                    case 2000: // 获取更新信息
                        VersionModel model2 = (VersionModel) result;
                        // Unlike action 1000 this path opens no dialog, so it is safe to run
                        // unprompted on every screen open.
                        if (model2.getCode() == 0) {
                            if (model2.getData().getVersion_code() > AppVersionUtil.getVersionCode(AboutActivity.this)) {
                                // Exactly one of the two views is visible after a successful
                                // response: a newer version shows viewVersionUpdate, otherwise
                                // tvVersionUpdate shows.
                                tvVersionUpdate.setVisibility(View.GONE);
                                viewVersionUpdate.setVisibility(View.VISIBLE);
                            } else {
                                tvVersionUpdate.setVisibility(View.VISIBLE);
                                viewVersionUpdate.setVisibility(View.GONE);
                            }
                        } else {
                            Toasty.normal(AboutActivity.this, TextUtils.isEmpty(model2.getMsg()) ? "请求失败" : model2.getMsg()).show();
                        }
                        break;
                }
            } else {
                Toasty.normal(AboutActivity.this, "返回数据失败").show();
            }
        }

        @Override
        public void onError(Throwable error) {
        }
    };

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // Code 1000 routes the response into the download branch of updateCallback.
        RequestCallback<BaseModel> requestCallback = new RequestCallback<>(AboutActivity.this, updateCallback, 1000);
        RequestHelper.requestVersion(requestCallback, TokenUtils.getToken(AboutActivity.this), new HashMap<String, Object>(), this);
    }

    /**
     * 加载更新相关信息
     */
    private void loadVersionInfo() {
        // Code 2000 routes the response into the indicator-only branch; this path uses
        // ActionRequest rather than RequestCallback, so the two flows differ in wrapper as well as
        // code.
        ActionRequest<BaseModel> actionRequest = new ActionRequest<>(AboutActivity.this, updateCallback, 2000);
        RequestHelper.requestVersion(actionRequest, TokenUtils.getToken(AboutActivity.this), new HashMap<String, Object>(), this);
    }
}
