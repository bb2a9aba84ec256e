/*
 * Shows a withdrawal screen where the user enters an amount and submits it. On creation it
 * requests the withdrawable balance (request code 2000), and the answer fills maxMoney.
 * MoneyInputWatcher limits each edit to two decimals and enables tvBtn only for a non-zero amount
 * that is no greater than maxMoney. Tapping tvBtn sends a check request (code 1000), and its
 * result code opens a binding popup, opens a success popup or shows a toast; both requests go
 * through the shared requestCallback. An EventBus event flagged with WithdrawSuccessPopup's simple
 * name reloads the balance and closes the screen.
 */
package com.ixrotra.bowl.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.customview.WechatBindingPopup;
import com.ixrotra.bowl.personal.customview.WithdrawSuccessPopup;
import com.ixrotra.bowl.personal.model.CheckWxModel;
import com.ixrotra.bowl.personal.model.MessageEvent;
import com.ixrotra.bowl.personal.model.MoneyModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.TokenUtils;

import java.util.HashMap;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity2 extends BaseActivity {
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.tv_btn_1)
    TextView tvBtn1;
    @BindView(R.id.tv_btn_2)
    TextView tvBtn2;
    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_all_btn)
    TextView tvAllBtn;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_guize)
    TextView tvGuize;
    /**
     * Captured from the field when tvBtn is tapped and handed to whichever popup the check
     * response opens, so it holds the amount at tap time, not later edits.
     */
    String inputMoney = "";
    String integral = "";
    /**
     * Empty until the code-2000 response succeeds; while it is empty the watcher keeps submit
     * disabled. It is kept as the server's string and compared through Float.valueOf.
     */
    String maxMoney = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_2);
        ButterKnife.bind(this);
        // Needed so UpBasicInfo receives events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("微信提现");
        // Installed before the balance loads, so every keystroke is checked from the start.
        edMoney.addTextChangedListener(new MoneyInputWatcher(edMoney));
        // Runs after ButterKnife.bind, so it overrides the clickable state that attaching the
        // click listener gives the view.
        tvBtn.setClickable(false);//初始不可点击
        loadWithdrawInfo();
    }

    @OnClick({R.id.btn_back, R.id.tv_all_btn, R.id.tv_btn, R.id.tv_btn_1, R.id.tv_btn_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.tv_btn_1:
                break;
            case R.id.tv_btn_2:
                break;
            case R.id.tv_all_btn:
                //全部提现按钮
                edMoney.setText(maxMoney);
                break;
            case R.id.tv_btn:
                //提现按钮
                inputMoney = edMoney.getText().toString();
                // Rejects the empty field and the zero spellings the watcher lets stand, such as
                // "0.00". submitWithdraw sends an empty parameter map, and inputMoney only reaches
                // the popups.
                if (TextUtils.isEmpty(inputMoney) || "0".equals(inputMoney) || "0.".equals(inputMoney) || "0.0".equals(inputMoney) || "0.00".equals(inputMoney)) {
                    Toasty.normal(this, "请输入提现金额").show();
                    return;
                }
                submitWithdraw();
                break;
        }
    }

    //请求提现页面数据
    private void loadWithdrawInfo() {
        // Code 2000 tags this call so requestCallback sends the response to the balance branch.
        // Both requests share one callback and are told apart only by this code. UpBasicInfo also
        // calls this method.
        RequestHelper.requestMoney(new RequestCallback<>
                (this, requestCallback, 2000), TokenUtils.getToken(this), new HashMap<>(), this);
    }

    //提交提现
    private void submitWithdraw() {
        // Code 1000 sends the response to the check branch, where the server's code decides the
        // next step.
        RequestHelper.requestCheckWx(new RequestCallback<>
                (this, requestCallback, 1000), TokenUtils.getToken(this), new HashMap<>(), this);
    }

    /**
     * A null response shows a toast and stops before any cast. The casts rely on code 1000
     * yielding a CheckWxModel and code 2000 yielding a MoneyModel.
     */
    ResultCallback<BaseModel> requestCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel response, int requestCode) {
            if (response == null) {
                Toasty.normal(WithdrawActivity2.this, "返回数据失败").show();
                return;
            }
            switch (requestCode) {
                case 1000:

                    CheckWxModel wxModel = (CheckWxModel) response;
                    // -10 opens the binding popup with the amount; 0 opens the success popup with
                    // the response's cover and nickname; any other code shows the server message
                    // or a fallback toast.
                    switch (wxModel.getCode()) {
                        case -10:
                            //弹窗提示绑定微信
                            new WechatBindingPopup(WithdrawActivity2.this, inputMoney).show();

                            break;
                        case 0:
                            //弹窗提示微信提现成功
                            new WithdrawSuccessPopup(WithdrawActivity2.this, wxModel.getData().getWx_cover(), wxModel.getData().getWx_nickname(), inputMoney).show();
                            break;
                        default:
                            Toasty.normal(WithdrawActivity2.this, TextUtils.isEmpty(wxModel.getMsg()) ? "请求失败" : wxModel.getMsg()).show();
                            break;
                    }


                    break;
                case 2000:
                    //处理用户提现页面返回数据
                    MoneyModel moneyModel = (MoneyModel) response;
                    // A failure leaves maxMoney unchanged, which is empty on the first load, so
                    // submit stays disabled.
                    if (moneyModel.getCode() != 0) {
                        Toasty.normal(WithdrawActivity2.this, TextUtils.isEmpty(moneyModel.getMsg()) ? "请求失败" : moneyModel.getMsg()).show();
                        return;
                    }
                    // Setting maxMoney does not re-run the watcher, so an amount typed before the
                    // load stays disabled until it is edited. Example: balance "12.50" and input
                    // "13" gives 13.0 > 12.5, so the button is disabled and a toast is shown.
                    maxMoney = moneyModel.getData().getMoney();
                    integral = moneyModel.getData().getIntegral();
                    tvMoney.setText("可提现金额：" + maxMoney + "元");
                    break;
            }


        }

        @Override
        public void onError(Throwable e) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering events to this finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Events with any other flag are ignored; a matching event requests
     * the balance again and then finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpBasicInfo(MessageEvent messageEvent) {
        //微信提现成功，刷新数据并关闭页面
        if (WithdrawSuccessPopup.class.getSimpleName().equals(messageEvent.getFlag())) {
            loadWithdrawInfo();
            ActivityUtils.finishActivity(WithdrawActivity2.this);
        }

    }


    /**
     * 控制小数点输入，默认最多两位小数
     */
    class MoneyInputWatcher implements TextWatcher {
        private int maxDecimals = 2;
        private EditText editText;

        /**
         * 构造方法
         *
         * @param editText editText
         */
        public MoneyInputWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * 设置小数位
         *
         * @param maxDecimals maxDecimals
         * @return MoneyInputWatcher
         */
        public MoneyInputWatcher setMaxDecimals(int maxDecimals) {
            this.maxDecimals = maxDecimals;
            return this;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            //小数的情况
            if (s.toString().contains(".")) {
                // The number of digits after the point is length - 1 - index. For "12.345" that is
                // 6-1-2=3, which is over 2, so subSequence(0, 2+2+1) keeps "12.34" and the cursor
                // moves to the end.
                if (s.length() - 1 - s.toString().indexOf(".") > maxDecimals) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + maxDecimals + 1);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
            }
            //如果第一个是小数点 则前面自动补零
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                editText.setText(s);
                editText.setSelection(2);
            }

            //如果第一个是0 则后面只能输入小数点
            if (s.toString().startsWith("0") &&
                    s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                    return;
                }
            }

            //当前金额为0不可提现
            if (TextUtils.isEmpty(s.toString()) || "0".equals(s.toString()) || "0.".equals(s.toString()) || "0.0".equals(s.toString()) || "0.00".equals(s.toString())) {
                tvBtn.setClickable(false);
                tvBtn.setBackgroundResource(R.drawable.btn_bg_no_click);
            } else {
                //可提现金额未加载时不可提现
                if (TextUtils.isEmpty(maxMoney) || Float.valueOf(s.toString()) > Float.valueOf(maxMoney)) {
                    tvBtn.setClickable(false);
                    tvBtn.setBackgroundResource(R.drawable.btn_bg_no_click);
                    if (!TextUtils.isEmpty(maxMoney)) {
                        Toasty.normal(WithdrawActivity2.this, "输入金额超过可提现金额").show();
                    }
                } else {
                    tvBtn.setClickable(true);
                    tvBtn.setBackgroundResource(R.drawable.login_bg);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}
