/*
 * Connects NotifyPwdActivity2 to its inflated layout. The constructor looks up each view by id,
 * casts it into the activity's fields and routes clicks on both buttons to onViewClicked; unbind
 * reverses all of it.
 */
package com.ixrotra.bowl.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrotra.bowl.personal.R;

public class NotifyPwdActivity2_ViewBinding<T extends NotifyPwdActivity2> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity's fields so unbind can still remove the click listeners after
   * those fields are nulled.
   */
  private View viewBtnBack;

  private View viewTvBtn;

  @UiThread
  public NotifyPwdActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the layout lacks this id, Utils throws IllegalStateException with the
    // field and method names in the message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
    viewBtnBack = view;
    // The debouncing listener passes the tapped view on so onViewClicked can switch on its id. It
    // drops further taps until the main thread has handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edNewPwd = Utils.findRequiredViewAsType(source, R.id.ed_new_pwd, "field 'edNewPwd'", EditText.class);
    target.edNextPwd = Utils.findRequiredViewAsType(source, R.id.ed_next_pwd, "field 'edNextPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    viewTvBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind stops here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.edNewPwd = null;
    target.edNextPwd = null;
    target.tvBtn = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvBtn.setOnClickListener(null);
    viewTvBtn = null;

    this.target = null;
  }
}
