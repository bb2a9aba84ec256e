/*
 * Fills QiuZhiStationFragment's fourteen view fields from the given root view, and clears them all
 * when unbind is called. The constructor must complete before the fragment sets any text. unbind
 * works once only: a second call throws IllegalStateException.
 */
package com.ixrotra.bowl.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class QiuZhiStationFragment_ViewBinding<T extends QiuZhiStationFragment> implements Unbinder {
	protected T target;

	@UiThread
	public QiuZhiStationFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if its id is missing from the layout or its view has a different
		// class. The quoted field name identifies which binding failed, so every listed id must
		// exist in the inflated layout.
		target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
		target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
		target.tvMoneyHint = Utils.findRequiredViewAsType(source, R.id.tv_money_hint, "field 'tvMoneyHint'", TextView.class);
		target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
		target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
		target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
		target.tvTreat = Utils.findRequiredViewAsType(source, R.id.tv_treat, "field 'tvTreat'", TextView.class);
		target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
		target.tvDuty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'tvDuty'", TextView.class);
		target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
		target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
		target.tvRecommendName = Utils.findRequiredViewAsType(source, R.id.tv_recommend_name, "field 'tvRecommendName'", TextView.class);
		target.tvTogether = Utils.findRequiredViewAsType(source, R.id.tv_together, "field 'tvTogether'", TextView.class);
		target.lyBottom = Utils.findRequiredViewAsType(source, R.id.ly_bottom, "field 'lyBottom'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target is the only record of the binding. A null value means unbind already ran, and
		// failing here exposes a duplicate call instead of ignoring it.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so the binding no longer references the fragment
		// even while its fields are still being nulled.
		this.target = null;

		target.tvJob = null;
		target.tvMoney = null;
		target.tvMoneyHint = null;
		target.tvNum = null;
		target.tvSex = null;
		target.tvAge = null;
		target.tvTreat = null;
		target.tvAddress = null;
		target.tvDuty = null;
		target.tvReward = null;
		target.flContent = null;
		target.tvRecommendName = null;
		target.tvTogether = null;
		target.lyBottom = null;
	}
}
