/*
 * Shows a password grid in a bottom-sheet dialog and closes itself either when the close icon is
 * tapped or once the grid holds six characters. The layout's PasswordView supplies the close icon,
 * the forget-password text and the grid itself, and each gets a listener in initViews.
 */
package com.ixrotra.bowl.personal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jungly.gridpasswordview.GridPasswordView;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.customview.PasswordView;

/**
 * 密码输入弹窗
 */

public class PassWordFragment extends BottomSheetDialogFragment {
	private PasswordView passwordView;

	public static PassWordFragment newInstance() {
		return new PassWordFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout is inflated into the container the dialog supplies, and its listeners are
		// attached before it is returned.
		View view = inflater.inflate(R.layout.layout_password, container);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		passwordView = view.findViewById(R.id.view_password);
		passwordView.getCloseImageView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		passwordView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The forget-password text only shows a short "forgot password" toast; no other
				// screen is opened.
				Toast.makeText(getActivity(),"忘记密码", Toast.LENGTH_SHORT).show();
			}
		});

		passwordView.getPswView().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onTextChanged(String psw) {
				// The length is read from PasswordView.getPassword, not from the psw argument.
				// Each change re-checks it, so five characters keep the sheet open, and the sixth
				// dismisses it and shows a "password entered" toast.
				if(passwordView.getPassword().length()==6){
					dismiss();
					Toast.makeText(getActivity(), "密码已输入", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onInputFinish(String psw) {

			}
		});
	}

}
