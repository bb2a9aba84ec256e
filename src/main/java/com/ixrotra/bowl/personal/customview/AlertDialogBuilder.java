/*
 * Builds and shows a modal alert from a custom layout with an optional title, message and up to
 * two buttons. build() inflates the views, hides them all and creates the dialog, so it must run
 * before any setter. Each setter fills a view and sets a has* flag. show() then turns those flags
 * into visibility, default labels and button backgrounds just before the dialog appears.
 */
package com.ixrotra.bowl.personal.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrotra.bowl.personal.R;

public class AlertDialogBuilder {
	private Activity activity;
	private Display display;
	private Dialog dialog;
	private LinearLayout bgLayout;
	private TextView titleText;
	private TextView messageText;
	private Button negButton;
	private Button posButton;
	private ImageView lineImage;
	/**
	 * Set by the setters and read only in applyButtonState(); nothing here clears them.
	 */
	private boolean hasTitle = false;
	private boolean hasMessage = false;
	private boolean hasPosButton = false;
	private boolean hasNegButton = false;

	public AlertDialogBuilder(Activity activity) {
		this.activity = activity;
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public AlertDialogBuilder build() {
		View view = LayoutInflater.from(activity).inflate(R.layout.view_alertdialog, null);
		bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		titleText = (TextView) view.findViewById(R.id.txt_title);
		titleText.setVisibility(View.GONE);
		messageText = (TextView) view.findViewById(R.id.txt_msg);
		messageText.setVisibility(View.GONE);
		negButton = (Button) view.findViewById(R.id.btn_neg);
		negButton.setVisibility(View.GONE);
		posButton = (Button) view.findViewById(R.id.btn_pos);
		posButton.setVisibility(View.GONE);
		lineImage = (ImageView) view.findViewById(R.id.img_line);
		lineImage.setVisibility(View.GONE);
		dialog = new Dialog(activity, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// Width is 64% of the display, e.g. a 1080 px display gives (int)(691.2) = 691 px, and
		// height wraps the content.
		bgLayout.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.64), FrameLayout.LayoutParams.WRAP_CONTENT));
		// 默认不能点空白处取消
		setCancelable(false);
		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		hasTitle = true;
		// Only the exact empty string gets the built-in label; null is not equal to "" and reaches
		// setText unchanged.
		if ("".equals(title)) {
			titleText.setText("标题");
		} else {
			titleText.setText(title);
		}
		return this;
	}

	public AlertDialogBuilder setMessage(String message) {
		hasMessage = true;
		if ("".equals(message)) {
			messageText.setText("内容");
		} else {
			messageText.setText(message);
		}
		return this;
	}

	/**
	 * Needs build() first, since the dialog is created there. build() passes false, so back
	 * presses and outside taps are ignored unless this is called again afterwards with true.
	 */
	public AlertDialogBuilder setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
		hasPosButton = true;
		if ("".equals(text)) {
			posButton.setText("确定");
		} else {
			posButton.setText(text);
		}
		// The caller's listener runs first and unconditionally, so it must not be null; the dialog
		// is dismissed after it returns.
		posButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public AlertDialogBuilder setNegativeButton(String text, final View.OnClickListener listener) {
		hasNegButton = true;
		if ("".equals(text)) {
			negButton.setText("取消");
		} else {
			negButton.setText(text);
		}
		negButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	// 设置按钮的显示状态
	private void applyButtonState() {
		// With neither title nor message set, the title shows a default label so the alert still
		// has some text.
		if (hasTitle || hasMessage) {

		} else {
			titleText.setText("提示");
			titleText.setVisibility(View.VISIBLE);
		}
		if (hasTitle) {
			titleText.setVisibility(View.VISIBLE);
		}

		if (hasMessage) {
			messageText.setVisibility(View.VISIBLE);
		}

		// Exactly one of the four button blocks applies. With no button set, the positive one
		// appears with a default label and a listener that only dismisses; e.g. calling setMessage
		// alone gives a message plus this one button.
		if (!hasPosButton && !hasNegButton) {
			posButton.setText("确定");
			posButton.setVisibility(View.VISIBLE);
			posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
			posButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		// Two buttons get left and right backgrounds with the divider line shown between them; a
		// lone button uses the single background.
		if (hasPosButton && hasNegButton) {
			posButton.setVisibility(View.VISIBLE);
			posButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
			negButton.setVisibility(View.VISIBLE);
			negButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
			lineImage.setVisibility(View.VISIBLE);
		}

		if (hasPosButton && !hasNegButton) {
			posButton.setVisibility(View.VISIBLE);
			posButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}

		if (!hasPosButton && hasNegButton) {
			negButton.setVisibility(View.VISIBLE);
			negButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
		}
	}

	/**
	 * Does nothing for a null or finishing activity. The layout pass runs on every call, so
	 * setters used between shows take effect.
	 */
	public void show() {
		if (null != activity && !activity.isFinishing()) {
			applyButtonState();
			dialog.show();
		}
	}
}
