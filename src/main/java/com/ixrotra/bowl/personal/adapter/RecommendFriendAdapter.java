/*
 * Binds video items in BaseQuickAdapter rows. Each cover is sized to half the screen width at 16:9
 * portrait height, and each row gets its title, distance and joined job-salary text, built in the
 * same format as RecommendAdapter.
 */
package com.ixrotra.bowl.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.model.ShurenVideoModel;
import com.ixrotra.bowl.personal.util.ScreenUtil;

import java.util.List;

public class RecommendFriendAdapter extends BaseQuickAdapter<ShurenVideoModel.DataBeanX.DataBean, BaseViewHolder> {
    private Context context;
    public RecommendFriendAdapter(Context context,int layoutResId, @Nullable List<ShurenVideoModel.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShurenVideoModel.DataBeanX.DataBean item) {
        // The cast needs img_pic's parent to be a FrameLayout.
        FrameLayout.LayoutParams lpt = (FrameLayout.LayoutParams) helper.getView(R.id.img_pic).getLayoutParams();
        lpt.width = ScreenUtil.getScreenWidth(context)/2;
        // On a 1080 px screen the width is 540 and the height is 540 * 16 / 9 = 960. The
        // multiplication comes before the division, so only the last step rounds down.
        lpt.height = ScreenUtil.getScreenWidth(context)/2*16/9;
        helper.getView(R.id.img_pic).setLayoutParams(lpt);
        Glide.with(context).load(item.getPhoto_url()).transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into((ImageView) helper.getView(R.id.img_pic));
        helper.setText(R.id.tv_bus_name,item.getTitle());
        helper.setText(R.id.tv_bus_local,"Ta距你"+item.getDistance());
        // Joins the jobs with "；". 面议 is used when both salaries are "0" or both are "0.00";
        // otherwise it writes "min-max". An empty or null list clears the text.
        if (item.getJob_list() != null&&item.getJob_list().size()>0) {
            StringBuilder builder = new StringBuilder();
            for(int i=0;i<item.getJob_list().size();i++){
                String title = item.getJob_list().get(i).getTitle();
                String min_salary = item.getJob_list().get(i).getMin_salary();
                String max_salary = item.getJob_list().get(i).getMax_salary();
                if(("0".equals(min_salary)&&"0".equals(max_salary))||
                        ("0.00".equals(min_salary)&&"0.00".equals(max_salary)))
                {
                    if(i ==0){
                        builder.append(title+" 面议");
                    }else {
                        builder.append("；"+title+" 面议");
                    }
                }else {
                    if(i == 0){
                        builder.append(title+" "+min_salary+"-"+max_salary);
                    }else {
                        builder.append("；"+ title+" "+min_salary+"-"+max_salary);
                    }
                }

            }
            // Keeps the job text selected so a marquee can scroll it if the layout sets one.
            helper.getView(R.id.tv_bus_job).setSelected(true);
            helper.setText(R.id.tv_bus_job,builder.toString());
        }else
        {
            helper.setText(R.id.tv_bus_job,"");
        }
    }
}
