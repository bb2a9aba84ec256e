/*
 * Connects MineFragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the fragment's matching field; for clickable views it also installs a listener that
 * forwards to onViewClicked. Each clickable view is also kept in a private field so unbind can
 * detach its listener later. unbind reverses the constructor: it nulls the fragment's view fields,
 * removes every listener it set, then drops the target, which makes a second unbind throw.
 * MineFragment obtains an instance through ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.ixrotra.bowl.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrotra.bowl.personal.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set to null by unbind, and that null is the
   * already-unbound marker checked there.
   */
  protected T target;

  /**
   * Each click target is held only so unbind can clear its listener. The fragment's own field for
   * the same view is nulled separately.
   */
  private View imgHeaderView;

  private View rzhBtnView;

  private View tvSaoView;

  private View tvZanView;

  private View tvFollowView;

  private View tvFansView;

  private View rlInviteView;

  private View rlSetView;

  private View tvFanwanView;

  private View tvQiuzhiView;

  private View tvTuijianView;

  private View tvShipinView;

  private View tvQianbaoView;

  private View tvShurenView;

  private View tvShareView;

  /**
   * Fails fast. An id missing from source throws an IllegalStateException whose message names the
   * field, and a view of the wrong class fails in castView, so layout mismatches surface at bind
   * time.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views without a click handler use the single combined lookup-and-cast step.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Clickable views are looked up untyped first, so the same reference can be cast for the
    // fragment field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_header, "field 'imgHeader' and method 'onViewClicked'");
    target.imgHeader = Utils.castView(view, R.id.img_header, "field 'imgHeader'", ImageView.class);
    imgHeaderView = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a double tap fires onViewClicked once. Every click target shares that method,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rzhBtnAlready = Utils.findRequiredViewAsType(source, R.id.rzh_btn_already, "field 'rzhBtnAlready'", TextView.class);
    target.rzhStatus = Utils.findRequiredViewAsType(source, R.id.rzh_status, "field 'rzhStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rzh_btn, "field 'rzhBtn' and method 'onViewClicked'");
    target.rzhBtn = Utils.castView(view, R.id.rzh_btn, "field 'rzhBtn'", TextView.class);
    rzhBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lyRenzNo = Utils.findRequiredViewAsType(source, R.id.ly_renz_no, "field 'lyRenzNo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sao, "field 'tvSao' and method 'onViewClicked'");
    target.tvSao = Utils.castView(view, R.id.tv_sao, "field 'tvSao'", TextView.class);
    tvSaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'onViewClicked'");
    target.tvZan = Utils.castView(view, R.id.tv_zan, "field 'tvZan'", TextView.class);
    tvZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    tvFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invite, "field 'rlInvite' and method 'onViewClicked'");
    target.rlInvite = Utils.castView(view, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
    rlInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set, "field 'rlSet' and method 'onViewClicked'");
    target.rlSet = Utils.castView(view, R.id.rl_set, "field 'rlSet'", RelativeLayout.class);
    rlSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fanwan, "field 'tvFanwan' and method 'onViewClicked'");
    target.tvFanwan = Utils.castView(view, R.id.tv_fanwan, "field 'tvFanwan'", TextView.class);
    tvFanwanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qiuzhi, "field 'tvQiuzhi' and method 'onViewClicked'");
    target.tvQiuzhi = Utils.castView(view, R.id.tv_qiuzhi, "field 'tvQiuzhi'", TextView.class);
    tvQiuzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuijian, "field 'tvTuijian' and method 'onViewClicked'");
    target.tvTuijian = Utils.castView(view, R.id.tv_tuijian, "field 'tvTuijian'", TextView.class);
    tvTuijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shipin, "field 'tvShipin' and method 'onViewClicked'");
    target.tvShipin = Utils.castView(view, R.id.tv_shipin, "field 'tvShipin'", TextView.class);
    tvShipinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qianbao, "field 'tvQianbao' and method 'onViewClicked'");
    target.tvQianbao = Utils.castView(view, R.id.tv_qianbao, "field 'tvQianbao'", TextView.class);
    tvQianbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shuren, "field 'tvShuren' and method 'onViewClicked'");
    target.tvShuren = Utils.castView(view, R.id.tv_shuren, "field 'tvShuren'", TextView.class);
    tvShurenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvMoney is display only and gets no listener, like tvName and the rzh status views.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The share row itself is bound without a listener; only tvShare forwards clicks.
    target.lyShare = Utils.findRequiredViewAsType(source, R.id.ly_share, "field 'lyShare'", LinearLayout.class);
  }

  /**
   * Must run at most once. CallSuper requires any override to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the unbound flag, so a repeated unbind is reported instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields lets its old views be collected after onDestroyView, since
    // the fragment object can outlive its view.
    target.refreshLayout = null;
    target.imgHeader = null;
    target.tvName = null;
    target.rzhBtnAlready = null;
    target.rzhStatus = null;
    target.rzhBtn = null;
    target.lyRenzNo = null;
    target.tvSao = null;
    target.tvZan = null;
    target.tvFollow = null;
    target.tvFans = null;
    target.rlInvite = null;
    target.rlSet = null;
    target.tvFanwan = null;
    target.tvQiuzhi = null;
    target.tvTuijian = null;
    target.tvShipin = null;
    target.tvQianbao = null;
    target.tvShuren = null;
    target.tvMoney = null;
    target.tvShare = null;
    target.lyShare = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // target, so a view that is still referenced elsewhere would otherwise keep the fragment
    // reachable.
    imgHeaderView.setOnClickListener(null);
    imgHeaderView = null;
    rzhBtnView.setOnClickListener(null);
    rzhBtnView = null;
    tvSaoView.setOnClickListener(null);
    tvSaoView = null;
    tvZanView.setOnClickListener(null);
    tvZanView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvFansView.setOnClickListener(null);
    tvFansView = null;
    rlInviteView.setOnClickListener(null);
    rlInviteView = null;
    rlSetView.setOnClickListener(null);
    rlSetView = null;
    tvFanwanView.setOnClickListener(null);
    tvFanwanView = null;
    tvQiuzhiView.setOnClickListener(null);
    tvQiuzhiView = null;
    tvTuijianView.setOnClickListener(null);
    tvTuijianView = null;
    tvShipinView.setOnClickListener(null);
    tvShipinView = null;
    tvQianbaoView.setOnClickListener(null);
    tvQianbaoView = null;
    tvShurenView.setOnClickListener(null);
    tvShurenView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;

    // Cleared last, so the check at the top sees null on any later call.
    this.target = null;
  }
}
