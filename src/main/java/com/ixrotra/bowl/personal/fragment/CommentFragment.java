/*
 * Bottom-sheet comment dialog using a transparent sheet style. onStart fixes the sheet's height to
 * two-thirds of the screen height. After layout, it sets the peek height to the content's measured
 * height and gives the sheet a white background, so the sheet opens showing all of its content.
 */
package com.ixrotra.bowl.personal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.util.ScreenUtil;

/**
 * 底部评论弹出框
 */

public class CommentFragment extends BottomSheetDialogFragment {


    public static CommentFragment newInstance() {
        return new CommentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getView is non-null here because onCreateView always returns an inflated view; its
        // parent is the sheet container.
        final View view = getView();
        View parent = (View) view.getParent();
        // The division comes before the multiplication, so the remainder is dropped: a 1000 px
        // screen gives 333 * 2 = 666 px.
        parent.findViewById(R.id.design_bottom_sheet).getLayoutParams().height = ScreenUtil.getScreenHeight(getActivity()) / 3 * 2;
        // Deferred until after layout, because the measured height read below is only valid once
        // the view has been measured.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) layoutParams.getBehavior();
                behavior.setPeekHeight(view.getMeasuredHeight());
                parent.setBackgroundColor(Color.WHITE);
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }
}
