/*
 * Shows the security settings screen: onCreate sets the layout, binds the views and sets the
 * title. onViewClicked finishes the activity through ActivityUtils when btn_back is tapped.
 */
package com.ixrotra.bowl.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.util.ActivityUtils;

public class SafeActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.rl_cancel_account)
    RelativeLayout rlCancelAccount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        ButterKnife.bind(this);
        // Set only after ButterKnife.bind, because tvTitle is still null before binding.
        tvTitle.setText("安全设置");
    }

    @OnClick({R.id.btn_back, R.id.rl_cancel_account})
    public void onViewClicked(View view) {
        // Dispatches on the id of the tapped view, since both listed ids share this one handler.
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.rl_cancel_account:
                break;
        }
    }
}
