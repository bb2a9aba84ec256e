/*
 * Shows the user's avatar, nickname and mobile, and opens an editor screen for each. Starting
 * values come from intent extras, and each row hands its current value to its editor. Saved
 * changes come back as EventBus MessageEvents. UpBasicInfo applies them to both the fields and the
 * views, so reopening an editor starts from the latest saved value. Registration in onCreate is
 * balanced by unregister in onDestroy.
 */
package com.ixrotra.bowl.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasicInfoActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_ic)
    ImageView imgIc;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_link)
    TextView tvLink;
    @BindView(R.id.rl_link)
    RelativeLayout rlLink;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.img_header)
    ImageView imgHeader;
    /**
     * These are the latest known values. The event handler writes them and the click handler
     * forwards them to the editors.
     */
    String cover, nickname, mobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info);
        ButterKnife.bind(this);
        // The subscription lasts from onCreate to onDestroy, so it stays active while an editor
        // screen is in front. Events posted there are therefore applied before this screen shows
        // again.
        EventBus.getDefault().register(this);
        cover = getIntent().getStringExtra("cover");
        nickname = getIntent().getStringExtra("nickname");
        mobile = getIntent().getStringExtra("mobile");
        tvTitle.setText("基本信息");

        tvName.setText(nickname);
        tvLink.setText(mobile);
        // circleCrop displays the avatar as a circle. DiskCacheStrategy.ALL lets Glide cache both
        // the source image and the cropped result.
        Glide.with(this)
                .load(cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop())
                .into(imgHeader);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread whatever thread posted the event, so views can be updated directly.
     * Flags other than the three below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpBasicInfo(MessageEvent messageEvent) {
        if ("UpdateBasicInfoHeader".equals(messageEvent.getFlag())) {
            cover = messageEvent.getStr1();
            Glide.with(this)
                    .load(messageEvent.getStr1())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .circleCrop())
                    .into(imgHeader);
        } else if ("UpdateBasicInfoNickname".equals(messageEvent.getFlag())) {
            // Keeping the field in step matters because the next tap on rl_name passes this value
            // to BasicEditNameActivity as its no-change baseline.
            nickname = messageEvent.getStr1();
            tvName.setText(messageEvent.getStr1());
        } else if ("UpdateBasicInfoLinkway".equals(messageEvent.getFlag())) {
            mobile = messageEvent.getStr1();
            tvLink.setText(messageEvent.getStr1());
        }
    }

    @OnClick({R.id.btn_back, R.id.rl_img, R.id.rl_name, R.id.rl_link})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                ScreenUtil.exitAnimation(this);
                break;
            case R.id.rl_img:
                // BasicInfoHeader and BasicEditNameActivity read their starting value from the
                // same extra key that is put here.
                intent = new Intent(this, BasicInfoHeader.class);
                intent.putExtra("cover", cover);
                IntentUtil.startActivity(this, intent);
                break;
            case R.id.rl_name:
                intent = new Intent(this, BasicEditNameActivity.class);
                intent.putExtra("nickname", nickname);
                IntentUtil.startActivity(this, intent);
                break;
            case R.id.rl_link:
                intent = new Intent(this, BasicEditLinkActivity.class);
                intent.putExtra("mobile", mobile);
                IntentUtil.startActivity(this, intent);
                break;
        }
    }
}
