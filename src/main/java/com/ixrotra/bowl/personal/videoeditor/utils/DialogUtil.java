/*
 * Shows a one-button message dialog. It inflates the tip layout into a themed Dialog and fills in
 * the title and message. The OK button is wired so that a tap first dismisses the dialog and then
 * forwards the same click to the caller's listener.
 */
package com.ixrotra.bowl.personal.videoeditor.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrotra.bowl.personal.R;

public class DialogUtil {
    public static void showDialog(Context context, String title, String msg, final View.OnClickListener listener) {
        final Dialog dlg = new Dialog(context, R.style.ConfirmDialogStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_ugc_tip, null);
        dlg.setContentView(view);

        TextView tv_title = (TextView) dlg.findViewById(R.id.tv_title);
        TextView tv_msg = (TextView) dlg.findViewById(R.id.tv_msg);
        Button btn_ok = (Button) dlg.findViewById(R.id.btn_ok);

        tv_title.setText(title);
        tv_msg.setText(msg);
        // Dismissing first means the listener runs after the dialog is gone. A null listener makes
        // the button simply close the dialog.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        dlg.show();
    }
}
