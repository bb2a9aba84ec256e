/*
 * Non-cancellable dialog with a custom layout showing one message and a button that dismisses it.
 */
package com.ixrotra.bowl.personal.customview;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixrotra.bowl.personal.R;

public class ZanDialog extends ProgressDialog {

    TextView messageText;

    /**
     * Works only after the dialog has been shown, since messageText is looked up in onCreate; a
     * String argument picks this overload over ProgressDialog's setMessage(CharSequence).
     */
    public void setMessage(String message) {
        messageText.setText(message);
    }

    public ZanDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_zan);
        messageText = findViewById(R.id.tv_zan);
        findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }
}
