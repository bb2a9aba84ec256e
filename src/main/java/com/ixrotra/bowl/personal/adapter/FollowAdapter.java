/*
 * Binds followed-video feed entries into cards. Each card's media frame is sized from the screen
 * width, the poster's circular avatar and photo are loaded with Glide, and text fields show
 * nickname, time, title, distance and a one-line summary of the entry's jobs. Tapping the frame
 * opens FollowVideoDetailActivity with the entry's fields plus that rendered job summary as
 * extras, using a shared-element transition from the tapped view.
 */
package com.ixrotra.bowl.personal.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.activity.FollowVideoDetailActivity;
import com.ixrotra.bowl.personal.model.FollowVideoModel;
import com.ixrotra.bowl.personal.util.DensityUtil;
import com.ixrotra.bowl.personal.util.ScreenUtil;

import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<FollowVideoModel.DataBeanX.DataBean, BaseViewHolder> {
    private Activity activity;

    public FollowAdapter(Activity activity, int layoutResId, @Nullable List<FollowVideoModel.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final FollowVideoModel.DataBeanX.DataBean bean) {
        // The cast requires fl_content's parent to be a LinearLayout. Width is the screen width
        // less 110dp, and height is that width times 16 over 9, a portrait frame. For example, a
        // 1080 px screen where dp2px gives 330 yields 750 px wide and 750 * 16 / 9 = 1333 px tall;
        // multiplying before dividing keeps the integer result close.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.fl_content).getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 110.0F);
        layoutParams.height = (ScreenUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 110.0F)) * 16 / 9;
        holder.getView(R.id.fl_content).setLayoutParams(layoutParams);
        // The avatar is circle-cropped while the photo below keeps its shape; both cache fetched
        // and transformed images on disk.
        Glide.with(activity).load(bean.getCover()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop())
                .transition(DrawableTransitionOptions.withCrossFade()).into((ImageView) holder.getView(R.id.img_header));

        Glide.with(activity).load(bean.getPhoto_url()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .transition(DrawableTransitionOptions.withCrossFade()).into((ImageView) holder.getView(R.id.img_pic));

        holder.setText(R.id.tv_title, bean.getNickname());
        holder.setText(R.id.tv_time, bean.getCreate_time());
        holder.setText(R.id.tv_bus_name, bean.getTitle());
        // Distance is appended as the bean gives it, with no unit added here.
        holder.setText(R.id.tv_bus_local, "Ta距离你" + bean.getDistance());

        // Each job becomes "title min-max", or "title 面议" when both salaries are "0" or both
        // "0.00", and entries after the first get a full-width semicolon before them. Example:
        // (Cook, 0, 0) then (Waiter, 3000, 4000) gives "Cook 面议；Waiter 3000-4000". A mixed pair
        // such as "0" with "0.00" prints as a range.
        if (bean.getJob_list() != null && bean.getJob_list().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < bean.getJob_list().size(); i++) {
                String title = bean.getJob_list().get(i).getTitle();
                String min_salary = bean.getJob_list().get(i).getMin_salary();
                String max_salary = bean.getJob_list().get(i).getMax_salary();
                if (("0".equals(min_salary) && "0".equals(max_salary)) || ("0.00".equals(min_salary) && "0.00".equals(max_salary))) {
                    if (i == 0) {
                        stringBuilder.append(title + " 面议");
                    } else {
                        stringBuilder.append("；" + title + " 面议");
                    }
                } else {
                    if (i == 0) {
                        stringBuilder.append(title + " " + min_salary + "-" + max_salary);
                    } else {
                        stringBuilder.append("；" + title + " " + min_salary + "-" + max_salary);
                    }
                }
            }
            // A TextView only runs marquee scrolling while selected, so this lets a long summary
            // scroll when the layout enables marquee.
            holder.getView(R.id.tv_bus_job).setSelected(true);
            holder.setText(R.id.tv_bus_job, stringBuilder.toString());
        } else {
            // Clears any summary a recycled card still shows from an earlier entry.
            holder.setText(R.id.tv_bus_job, "");
        }

        holder.getView(R.id.fl_content).setOnClickListener(new View.OnClickListener() {
            // The annotation marks that makeSceneTransitionAnimation needs API 21.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, FollowVideoDetailActivity.class);
                intent.putExtra("cover", bean.getCover());
                intent.putExtra("video_id", bean.getId());
                intent.putExtra("video_url", bean.getVideo_url());
                intent.putExtra("photo_url", bean.getPhoto_url());
                intent.putExtra("title", bean.getTitle());
                // The job extra is read back from the TextView at tap time, so the detail screen
                // gets the summary built in convert, or an empty string when the entry had no
                // jobs.
                intent.putExtra("job", ((TextView) holder.getView(R.id.tv_bus_job)).getText().toString());
                intent.putExtra("distance", bean.getDistance());
                // The shared element name "FollowVideoFlag" must match the transitionName of the
                // receiving view in FollowVideoDetailActivity for the transition to animate.
                activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, view, "FollowVideoFlag").toBundle());
            }
        });
    }
}
