/*
 * Non-cancellable dialog with a custom layout whose only exit is the close image.
 */
package com.ixrotra.bowl.personal.customview;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixrotra.bowl.personal.R;

public class ShareDialog extends ProgressDialog {

    public ShareDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Runs from onCreate, so the layout and the close listener exist only once the dialog is first
     * shown; back presses and outside taps are ignored.
     */
    private void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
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
