/*
 * Shows the details of one job posting, identified by the "id" extra. When SourceFlag equals
 * MineFragment's simple name, the bottom bar is hidden and the detail endpoint is called with
 * request id 1000. Otherwise the referee's name and the bottom bar are shown, and the job-info
 * endpoint is called with request id 2000. Both responses go through jobCallback, which fills the
 * text views, or on code -10 hides the content and shows a dialog that closes the screen. Tapping
 * tv_together opens ResumeVideoActivity and passes on bid, the job id and the referee uid.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.network.RequestCallback;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.customview.AlertDialogBuilder;
import com.ixrotra.bowl.personal.fragment.MineFragment;
import com.ixrotra.bowl.personal.model.StationDetailModel;
import com.ixrotra.bowl.personal.util.ActivityUtils;
import com.ixrotra.bowl.personal.util.IntentUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class StationDetailActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_menu)
    FrameLayout btnMenu;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_hint)
    TextView tvMoneyHint;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_treat)
    TextView tvTreat;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_duty)
    TextView tvDuty;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_recommend_name)
    TextView tvRecommendName;
    @BindView(R.id.tv_together)
    TextView tvTogether;
    @BindView(R.id.ly_bottom)
    LinearLayout lyBottom;
    /**
     * jobCallback fills these fields from a successful response; they hold the raw and combined
     * values used to set the text views.
     */
    String title;
    String minSalary;
    String maxSalary;
    String salaryRange;
    String reward;
    String peopleNum;
    String sexCode;
    String sexText;
    String totalReward;
    String minAge;
    String maxAge;
    String ageRange;
    /**
     * These start empty and are replaced by the server values when a response has code 0.
     */
    String region="";
    String address="";
    String treat;
    String illustrate;
    String jobId;
    String bid;
    /**
     * These defaults are overwritten in onCreate by the intent extras. refereeUid is later
     * forwarded when tv_together is tapped.
     */
    String refereeUid="";
    String refereeNickname="";
    String sourceFlag;
    String spareText1="";
    String spareText2="";
    String spareText3="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_detail);
        // bind must run after setContentView, so that the layout's views exist, and before tvTitle
        // is used on the next line.
        ButterKnife.bind(this);
        tvTitle.setText("岗位详情");
        jobId = getIntent().getStringExtra("id");
        bid = getIntent().getStringExtra("bid");
        sourceFlag=getIntent().getStringExtra("SourceFlag");
        refereeUid=getIntent().getStringExtra("referee_uid");
        refereeNickname=getIntent().getStringExtra("referee_nickname");

        // Calling equals on the constant name means a null SourceFlag takes the recommend branch.
        if(MineFragment.class.getSimpleName().equals(sourceFlag)){
            lyBottom.setVisibility(View.GONE);
            loadDetail();
        }else{
            tvRecommendName.setText("推荐人："+refereeNickname);
            lyBottom.setVisibility(View.VISIBLE);
            loadRecommendDetail();
        }

    }

    /**
     * Both loads share this callback; their request ids 1000 and 2000 are handled the same way.
     */
    ResultCallback<BaseModel> jobCallback = new ResultCallback<BaseModel>() {
        @Override
        public void onError(Throwable tr) {
        }

        @Override
        public void onResult(BaseModel baseModel, int requestId) {
            if (baseModel != null) {
                if (requestId == 1000||requestId ==2000) {
                    // The cast relies on both endpoints answering with a StationDetailModel.
                    StationDetailModel model = (StationDetailModel) baseModel;
                    switch (model.getCode()) {
                        case 0:
                            title=model.getData().getTitle();
                            minSalary=model.getData().getMin_salary();
                            maxSalary=model.getData().getMax_salary();
                            // The range is built by plain concatenation. For example, "3000" and
                            // "5000" give "3000-5000", while "0.00" and "0.00" give "0.00-0.00",
                            // which the check below shows as 面议.
                            salaryRange=minSalary+"-"+maxSalary;
                            reward=model.getData().getReward();
                            peopleNum=model.getData().getPeople_num();
                            sexCode=model.getData().getSex();
                            totalReward=model.getData().getTotal_reward();
                            // Sex codes "0" to "4" each map to a label. Any other code leaves
                            // sexText unchanged, which is null on the first load.
                            if ("0".equals(sexCode)) {
                                sexText="男女不限";
                            }else if("1".equals(sexCode)){
                                sexText="只限男性";
                            }else if("2".equals(sexCode)){
                                sexText="只限女性";
                            }else if("3".equals(sexCode)){
                                sexText="男性优先";
                            }else if("4".equals(sexCode)){
                                sexText="女性优先";
                            }
                            minAge=model.getData().getMin_age();
                            maxAge=model.getData().getMax_age();
                            // For example, "18" and "35" give "18-35", shown as "18-35岁"; "0" and
                            // "0" give "0-0", shown as 不限.
                            ageRange=minAge+"-"+maxAge;
                            region=model.getData().getRegion();
                            address=model.getData().getAddress();
                            treat=model.getData().getTreat();
                            illustrate=model.getData().getIllustrate();

                            tvJob.setText(title);
                            // For a negotiable salary, the hint next to the amount is hidden, and
                            // it is shown again for a real range.
                            if(TextUtils.isEmpty(salaryRange)||"0.00".equals(salaryRange)||"0.00-0.00".equals(salaryRange)||"0".equals(salaryRange)||"0-0".equals(salaryRange)){
                                tvMoney.setText("面议");
                                tvMoneyHint.setVisibility(View.GONE);
                            }else{
                                tvMoney.setText(salaryRange);
                                tvMoneyHint.setVisibility(View.VISIBLE);
                            }
                            tvNum.setText(peopleNum+"人");
                            tvSex.setText(sexText);
                            if(TextUtils.isEmpty(ageRange)||"0".equals(ageRange)||"0-0".equals(ageRange)){
                                tvAge.setText("不限");
                            }else{
                                tvAge.setText(ageRange+"岁");
                            }
                            tvTreat.setText(treat);
                            // Region and address are joined with no separator.
                            tvAddress.setText(region+address);
                            tvDuty.setText(illustrate);
                            tvReward.setText("赏金："+reward+"元/人");
                            break;
                        // Code -10 hides the detail content, and the dialog's OK button closes the
                        // activity, so the user cannot stay on an empty page.
                        case -10:
                            flContent.setVisibility(View.GONE);
                            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(StationDetailActivity.this);
                            alertDialogBuilder.build()
                                    .setMessage(model.getMsg())
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityUtils.finishActivity(StationDetailActivity.this);
                                        }
                                    }).show();
                            break;
                        default:
                            // Any other code shows the server's message, or 请求失败 when that message
                            // is empty.
                            Toasty.normal(StationDetailActivity.this, TextUtils.isEmpty(model.getMsg()) ? "请求失败" : model.getMsg()).show();
                            break;
                    }
                }
            } else {
                Toasty.normal(StationDetailActivity.this, "返回数据失败").show();
            }
        }
    };

    public void loadDetail() {
        HashMap<String, Object> params = new HashMap<>();
        // Both loads send the same "jid" parameter and differ only in endpoint and request id.
        params.put("jid",jobId);
        RequestHelper.requestStationDetail(
                new RequestCallback<>(StationDetailActivity.this, jobCallback, 1000),
                TokenUtils.getToken(StationDetailActivity.this), params, StationDetailActivity.this);
    }

    public void loadRecommendDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("jid",jobId);
        RequestHelper.requestJobInfo(
                new RequestCallback<>(StationDetailActivity.this, jobCallback, 2000),
                TokenUtils.getToken(StationDetailActivity.this), params, StationDetailActivity.this);
    }

    /**
     * Both ids are wired to this method, so the switch on the view id decides between closing the
     * screen and opening the video resume screen.
     */
    @OnClick({R.id.btn_back, R.id.tv_together})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ActivityUtils.finishActivity(StationDetailActivity.this);
                break;
            case R.id.tv_together:
                Intent intent=new Intent(this,ResumeVideoActivity.class);
                // The job id is read here from the "id" extra but passed on under the key
                // "job_id".
                intent.putExtra("bid",bid);
                intent.putExtra("job_id",jobId);
                intent.putExtra("referee_uid",refereeUid);
                IntentUtil.startActivity(this,intent);
                break;
        }
    }
}
