/*
 * Shows DjqModel rows through BaseQuickAdapter, inflating the layout id given to the constructor
 * for each row.
 */
package com.ixrotra.bowl.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotra.bowl.personal.model.DjqModel;

import java.util.List;

public class DjqAdaper extends BaseQuickAdapter<DjqModel, BaseViewHolder> {
    private Context context;
    public DjqAdaper(Context context, int layoutResId, @Nullable List<DjqModel> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DjqModel item) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten whatever list was passed in, and convert writes nothing, so
        // each row shows its layout as inflated.
        return 10;
    }
}
