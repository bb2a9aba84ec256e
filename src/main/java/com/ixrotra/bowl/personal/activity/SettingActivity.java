package com.ixrotra.bowl.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.dialog.PictureDialog;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.customview.AlertDialogBuilder;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.CacheCleaner;
import com.ixrotra.bowl.personal.util.CacheDirUtils;
import com.ixrotra.bowl.personal.util.FileSizeUtil;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;

/**
 * Settings screen. It opens the password, phone-change, safety, about and feedback screens, dials
 * the number shown in tvPhone, clears the cache and logs out.
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_cache)
    RelativeLayout rlCache;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rl_safe)
    RelativeLayout rlSafe;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_notify)
    RelativeLayout rlNotify;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Comes from the "mobile" extra of the starting intent and is null if that extra is absent. It
     * is passed on unchanged to the password, feedback and phone-change screens.
     */
    String mobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        mobile=getIntent().getStringExtra("mobile");
        tvTitle.setText("设置");
        // The cache size is read only here and after a clean, so it is not refreshed when the user
        // returns to this screen.
        String dirSize= FileSizeUtil.getFileSizeText(FileSizeUtil.getCacheDirPath(SettingActivity.this));
        tvCache.setText(dirSize);
    }

    /**
     * One handler serves every clickable row. An id must be both in this list and in the switch,
     * or its click does nothing.
     */
    @OnClick({R.id.btn_back, R.id.rl_pwd, R.id.rl_phone, R.id.rl_cache, R.id.rl_safe, R.id.rl_about, R.id.rl_feedback, R.id.rl_notify,R.id.tv_btn})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(SettingActivity.this);
                break;
            case R.id.rl_pwd:
                intent = new Intent(SettingActivity.this, NotifyPwdActivity1.class);
                intent.putExtra("mobile",mobile);
                IntentUtil.startActivity(SettingActivity.this, intent);
                break;
            case R.id.rl_phone:
                // Dials whatever text the layout shows in tvPhone, so changing that text changes
                // the number called.
                ScreenUtil.dialPhone(SettingActivity.this, tvPhone.getText().toString());
                break;
            case R.id.rl_cache:
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this).build();
                alertDialogBuilder.setMessage("确定清理缓存？").
                        setNegativeButton("取消", new View.OnClickListener() {
                    // Cancel adds no action of its own.
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton("确定",new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The cleared flag for the cache directory is reset to false before
                        // cleaning starts.
                        CacheDirUtils.setDirCleared(FileSizeUtil.getCacheDirPath(SettingActivity.this),false);
                        CacheCleaner.getInstance().clean(SettingActivity.this);
                        final PictureDialog loadingDialog=new PictureDialog(SettingActivity.this);
                        loadingDialog.show();
                        // The size is re-read after a fixed 3000 ms, not when cleaning ends, so it
                        // shows whatever remains at that moment. Handler() binds to the current
                        // looper, which is the UI thread here.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                String dirSize= FileSizeUtil.getFileSizeText(FileSizeUtil.getCacheDirPath(SettingActivity.this));
                                tvCache.setText(dirSize);
                            }
                        }, 3000);
                    }
                }).show();
                break;
            case R.id.rl_safe:
                intent = new Intent(SettingActivity.this, SafeActivity.class);
                IntentUtil.startActivity(SettingActivity.this, intent);
                break;
            case R.id.rl_about:
                intent = new Intent(SettingActivity.this, AboutActivity.class);
                IntentUtil.startActivity(SettingActivity.this, intent);
                break;
            case R.id.rl_feedback:
                intent = new Intent(SettingActivity.this, FeedBackActivity.class);
                intent.putExtra("mobile",mobile);
                IntentUtil.startActivity(SettingActivity.this, intent);
                break;
            case R.id.rl_notify:
                intent = new Intent(SettingActivity.this, NotifyPhone1Activity.class);
                intent.putExtra("mobile",mobile);
                IntentUtil.startActivity(SettingActivity.this, intent);
                break;
            case R.id.tv_btn:
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(this).build();
                alertDialogBuilder2.setMessage("确定退出登录？").
                        setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setPositiveButton("确定",new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                       // Order matters: the session is dropped before the login screen opens.
                       // Result code 1000 is then set for whichever activity started this one for
                       // a result, and this screen finishes.
                       ScreenUtil.logout(SettingActivity.this);
                        Intent loginIntent = new Intent(SettingActivity.this, LoginActivity.class);
                        IntentUtil.startActivity(SettingActivity.this, loginIntent);
                        SettingActivity.this.setResult(1000);
                        SettingActivity.this.finish();
                    }
                }).show();
                break;
            default:
                break;
        }
    }
}
