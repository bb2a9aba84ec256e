/*
 * Binds one wallet ledger entry per row: a type label with an icon chosen from the entry's type
 * code, the creation time behind a fixed label, and the amount colored by its sign. Each call to
 * convert sets the icon, text and colors in every branch, so a recycled row shows nothing from the
 * entry it held before.
 */
package com.ixrotra.bowl.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.model.WalletModel2;

import java.util.List;

public class WalletDetailAdaper2 extends BaseQuickAdapter<WalletModel2.DataBeanX.DataBean, BaseViewHolder> {

    /**
     * Used only to reach resources for icons and colors.
     */
    private Context context;
    public WalletDetailAdaper2(Context context, int layoutResId, @Nullable List<WalletModel2.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }


    /**
     * Passing null drawables in the fallback branch removes any icon a recycled row carried,
     * rather than leaving it in place.
     */
    @Override
    protected void convert(BaseViewHolder helper, WalletModel2.DataBeanX.DataBean item) {
        // Type codes are compared as strings, so a null type is harmless. "10" and "40" to "70"
        // share reward_icon, "20" uses tx_wx, and "30" uses tx_ali. An unlisted type shows its
        // title with no icon.
        if ("10".equals(item.getType())) {
            // Each branch fetches the Drawable and places it left of the text at its intrinsic
            // size.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.reward_icon);
            ((TextView)helper.getView(R.id.tv_type)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            helper.setText(R.id.tv_type, item.getType_title());
        } else if ("20".equals(item.getType())) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.tx_wx);
            ((TextView)helper.getView(R.id.tv_type)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            helper.setText(R.id.tv_type, item.getType_title());
        } else if ("30".equals(item.getType())) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.tx_ali);
            ((TextView)helper.getView(R.id.tv_type)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            helper.setText(R.id.tv_type, item.getType_title());
        } else if ("40".equals(item.getType())) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.reward_icon);
            ((TextView)helper.getView(R.id.tv_type)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            helper.setText(R.id.tv_type, item.getType_title());
        } else if ("50".equals(item.getType())) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.reward_icon);
            ((TextView)helper.getView(R.id.tv_type)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            helper.setText(R.id.tv_type, item.getType_title());
        } else if ("60".equals(item.getType())) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.reward_icon);
            ((TextView)helper.getView(R.id.tv_type)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            helper.setText(R.id.tv_type, item.getType_title());
        } else if ("70".equals(item.getType())) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.reward_icon);
            ((TextView)helper.getView(R.id.tv_type)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            helper.setText(R.id.tv_type, item.getType_title());
        } else {
            ((TextView)helper.getView(R.id.tv_type)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            helper.setText(R.id.tv_type, item.getType_title());
        }
        // The time text is the label string joined to create_time unchanged, with no formatting.
        helper.setText(R.id.tv_time, "时间：" + item.getCreate_time());
        // Any minus sign in the string, not only a leading one, picks the first branch: "-12.50"
        // shows as is, while "12.50" becomes "+12.50" in the other color, and "0" becomes "+0".
        if (item.getMoney().contains("-")) {
            // Negative amounts already carry their sign, so the text is set unchanged and both the
            // amount and its hint get the tab_text_u color.
            helper.setText(R.id.tv_money,  item.getMoney());
            ((TextView)helper.getView(R.id.tv_money)).setTextColor(context.getResources().getColor(R.color.tab_text_u));
            ((TextView)helper.getView(R.id.tv_money_hint)).setTextColor(context.getResources().getColor(R.color.tab_text_u));
        } else {
            // A plus sign is added here because the value itself has none; the amount and hint
            // share the phone_code_text color.
            helper.setText(R.id.tv_money,  "+" + item.getMoney());
            ((TextView)helper.getView(R.id.tv_money)).setTextColor(context.getResources().getColor(R.color.phone_code_text));
            ((TextView)helper.getView(R.id.tv_money_hint)).setTextColor(context.getResources().getColor(R.color.phone_code_text));
        }

    }
}
