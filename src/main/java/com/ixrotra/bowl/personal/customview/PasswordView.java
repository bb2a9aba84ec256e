/*
 * Inflates the password panel into a vertical LinearLayout and keeps references to its three child
 * views. The host attaches its listeners through the getters, and getPassword reads the grid's
 * current entry.
 */
package com.ixrotra.bowl.personal.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrotra.bowl.personal.R;
import com.jungly.gridpasswordview.GridPasswordView;

/**
 * The pay-password panel: a close button, a 6-cell password grid and a "忘记密码" link; the
 * host sets their listeners.
 */
public class PasswordView extends LinearLayout {
    private final ImageView closeView;
    private final TextView forgetView;
    private final GridPasswordView pswView;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot true, the layout's children go directly under this view. The lookups
        // below need the ids img_close, tv_forget and gpv_password to exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.layout_password_view, this, true);
        closeView = findViewById(R.id.img_close);
        forgetView = findViewById(R.id.tv_forget);
        pswView = findViewById(R.id.gpv_password);
    }

    public ImageView getCloseImageView() {
        return closeView;
    }

    public TextView getForgetTextView() {
        return forgetView;
    }

    public GridPasswordView getPswView() {
        return pswView;
    }

    /**
     * Reads the grid on every call; nothing is cached here.
     */
    public String getPassword() {
        return pswView.getPassWord();
    }
}
