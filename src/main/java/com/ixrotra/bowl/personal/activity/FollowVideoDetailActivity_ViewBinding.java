/*
 * ButterKnife binding for FollowVideoDetailActivity. The constructor finds each required view by
 * id, casts it, and stores it in the activity's field. Nine of those views also get a debouncing
 * click listener that forwards to onViewClicked, and the binding keeps these views in its own
 * fields. unbind clears the activity's fields, detaches those listeners and clears the target, so
 * calling it a second time throws.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ixrotra.bowl.personal.R;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class FollowVideoDetailActivity_ViewBinding<T extends FollowVideoDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View viewFanwan;

  private View viewComment;

  private View viewHeader;

  private View viewZan;

  private View viewShare;

  private View viewCloudVideo;

  private View viewFollow;

  private View viewBack;

  private View viewReport;

  @UiThread
  public FollowVideoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the inflated layout or is the wrong type; the quoted
    // field text names the failing binding in that error.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cloud_video_view, "field 'mTXCloudVideoView' and method 'onViewClicked'");
    target.mTXCloudVideoView = Utils.castView(view, R.id.cloud_video_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    viewCloudVideo = view;
    // Every click listener here forwards to the same onViewClicked, which tells views apart by id.
    // The debouncing base class ignores a second click posted before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgStop = Utils.findRequiredViewAsType(source, R.id.img_stop, "field 'imgStop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_header, "field 'flHeader' and method 'onViewClicked'");
    target.flHeader = Utils.castView(view, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fanwan, "field 'tvFanwan' and method 'onViewClicked'");
    target.tvFanwan = Utils.castView(view, R.id.tv_fanwan, "field 'tvFanwan'", TextView.class);
    viewFanwan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgZanTop = Utils.findRequiredViewAsType(source, R.id.img_zan_top, "field 'imgZanTop'", ImageView.class);
    target.imgZan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'imgZan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_zan, "field 'lyZan' and method 'onViewClicked'");
    target.lyZan = Utils.castView(view, R.id.ly_zan, "field 'lyZan'", LinearLayout.class);
    viewZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onViewClicked'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lyContent = Utils.findRequiredViewAsType(source, R.id.ly_content, "field 'lyContent'", LinearLayout.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_follow, "field 'imgFollow' and method 'onViewClicked'");
    target.imgFollow = Utils.castView(view, R.id.img_follow, "field 'imgFollow'", ImageView.class);
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ZzHorizontalProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPic = null;
    target.mTXCloudVideoView = null;
    target.imgStop = null;
    target.flBack = null;
    target.tvInfo = null;
    target.tvJob = null;
    target.tvLocal = null;
    target.flHeader = null;
    target.tvFanwan = null;
    target.imgZanTop = null;
    target.imgZan = null;
    target.lyZan = null;
    target.tvComment = null;
    target.tvShare = null;
    target.tvReport = null;
    target.lyContent = null;
    target.imgHeader = null;
    target.flContent = null;
    target.imgFollow = null;
    target.tvZan = null;
    target.progressBar = null;

    // Removing the listeners stops them from calling into the activity after unbind.
    viewCloudVideo.setOnClickListener(null);
    viewCloudVideo = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewFanwan.setOnClickListener(null);
    viewFanwan = null;
    viewZan.setOnClickListener(null);
    viewZan = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;

    // Clearing the target last lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
