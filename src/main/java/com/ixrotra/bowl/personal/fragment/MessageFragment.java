/*
 * Builds the message tab: it hides the back button, sets the title and lists two fixed entries
 * through MessageAdapter. Nothing is loaded from the network; each entry carries only a flag
 * string, which the adapter receives. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.ixrotra.bowl.personal.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.adapter.MessageAdapter;
import com.ixrotra.bowl.personal.baseclass.BaseFragment;
import com.ixrotra.bowl.personal.model.MessageModel;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recylerview)
    RecyclerView recylerview;
    Unbinder unbinder;

    /**
     * Rebuilt on every onCreateView, so it always holds exactly the two entries added there.
     */
    private ArrayList<MessageModel> messages;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);

        btnBack.setVisibility(View.GONE);
        tvTitle.setText("消息");

        messages = new ArrayList<>();

        // The order of adds is the display order: the work-notice entry first, the system-notice
        // entry second.
        MessageModel workNoticeModel = new MessageModel();
        workNoticeModel.setFlag("WorkNoticeFlag");
        messages.add(workNoticeModel);

        MessageModel systemNoticeModel = new MessageModel();
        systemNoticeModel.setFlag("SystemNoticeFlag");
        messages.add(systemNoticeModel);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recylerview.setLayoutManager(manager);
        recylerview.setAdapter(new MessageAdapter(getActivity(), messages));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a second unbind without a new onCreateView throws.
        unbinder.unbind();
    }
}
