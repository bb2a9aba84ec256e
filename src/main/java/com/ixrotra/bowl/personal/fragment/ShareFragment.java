/*
 * Bottom sheet that shares a link card, with a thumbnail, to WeChat chat, WeChat Moments, QQ or
 * Qzone through the Umeng share SDK. The URLs are put into the arguments by the two-argument
 * constructor, and onCreate reads them back. Each platform button first checks that the client app
 * is installed, then builds the card and shares it, and shareListener reports the outcome in a
 * toast. The close button dismisses the sheet.
 */
package com.ixrotra.bowl.personal.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ixrotra.bowl.personal.R;

import es.dmoral.toasty.Toasty;

/**
 * 分享
 */
@SuppressLint("ValidFragment")
public class ShareFragment extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Link target and thumbnail source for every share card, both read from the arguments in
     * onCreate.
     */
    String shareUrl,imageUrl;
    @BindView(R.id.fl_close)
    FrameLayout flClose;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_pyq)
    TextView tvPyq;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_qq_zone)
    TextView tvQqZone;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.fr_top)
    FrameLayout frTop;

    /**
     * The system uses this constructor when it re-creates the fragment, and the saved arguments
     * then supply the URLs.
     */
    public ShareFragment() {
    }

    /**
     * shareUrl and imageUrl are given only here, and kept in the arguments, which onCreate reads
     * (also in a re-created fragment).
     */
    @SuppressLint("ValidFragment")
    public ShareFragment(String shareUrl, String imageUrl) {
        this.shareUrl=shareUrl;
        this.imageUrl=imageUrl;
        Bundle args = new Bundle();
        args.putString("shareUrl", shareUrl);
        args.putString("imageUrl", imageUrl);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by the two-argument constructor.
        shareUrl = getArguments().getString("shareUrl");
        imageUrl = getArguments().getString("imageUrl");
        // Must be called before the dialog is created, so it belongs here and not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 友盟分享
     */
    private UMShareListener shareListener = new UMShareListener() {
        //开始分享
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        //分享成功
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享成功",
                    Toast.LENGTH_LONG).show();
        }

        //分享失败
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The failure toast appends the exception's message.
            Toast.makeText(getActivity(), "分享失败" + t.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

        //分享取消
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享取消",
                    Toast.LENGTH_LONG).show();
        }
    };

    /**
     * One handler serves six views, and the clicked view's id selects the action.
     */
    @OnClick({R.id.tv_wx, R.id.tv_pyq, R.id.tv_qq, R.id.tv_qq_zone, R.id.tv_save, R.id.fl_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wx:
                //微信
                if (UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    // The card uses shareUrl as the link, imageUrl as the thumbnail, and a fixed
                    // title and description.
                    UMWeb web = new UMWeb(shareUrl);
                    web.setThumb(new UMImage(getActivity(), imageUrl));  //缩略图
                    web.setTitle("饭碗");//标题
                    web.setDescription("邀你来嗨~");//描述
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web).setCallback(shareListener).share();
                } else {
                    Toasty.normal(getActivity(), "暂未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_pyq:
                //微信朋友圈
                if (UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    UMWeb web = new UMWeb(shareUrl);
                    web.setThumb(new UMImage(getActivity(), imageUrl));  //缩略图
                    web.setTitle("饭碗");//标题
                    web.setDescription("邀你来嗨~");//描述
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web).setCallback(shareListener).share();
                } else {
                    Toasty.normal(getActivity(), "暂未安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_qq:
                //QQ
                if (UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    UMWeb web = new UMWeb(shareUrl);
                    web.setThumb(new UMImage(getActivity(), imageUrl));  //缩略图
                    web.setTitle("饭碗");//标题
                    web.setDescription("邀你来嗨~");//描述
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web).setCallback(shareListener).share();
                } else {
                    Toasty.normal(getActivity(), "暂未安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_qq_zone:
                //QQ空间
                if (UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    UMWeb web = new UMWeb(shareUrl);
                    web.setThumb(new UMImage(getActivity(), imageUrl));  //缩略图
                    web.setTitle("饭碗");//标题
                    web.setDescription("邀你来嗨~");//描述
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web).setCallback(shareListener).share();
                } else {
                    Toasty.normal(getActivity(), "暂未安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_save:
                break;
            case R.id.fl_close:
                // Closes the bottom sheet.
                dismiss();
                break;
        }
    }
}
