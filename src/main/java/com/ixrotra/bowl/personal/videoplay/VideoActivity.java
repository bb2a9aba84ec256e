/*
 * Plays a list of videos full screen in a paging RecyclerView, one at a time. The list, start
 * index and orientation come from the launching Intent, and the list is handed to VideoAdapter.
 * The start item is marked as selected so the adapter starts it when that row binds. Two snap
 * helpers report which row settled, and a scroll listener tracks whether the list is idle. When a
 * snap arrives while the list is idle and names a new row, the adapter's selection moves there and
 * a full rebind starts that video. The lifecycle callbacks pause, resume and stop the adapter's
 * single shared player.
 */
package com.ixrotra.bowl.personal.videoplay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrotra.bowl.personal.R;
import com.ixrotra.bowl.personal.baseclass.BaseActivity;
import com.ixrotra.bowl.personal.model.BusMsgModel;
import com.ixrotra.bowl.personal.util.ScreenUtil;

import java.util.ArrayList;

public class VideoActivity extends BaseActivity {
    /**
     * The last position that snap handling selected. It stays -1 until the first snap, so the
     * first snap always counts as a change.
     */
    private int current_position = -1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private VideoAdapter mAdapter;
    /**
     * Set false while dragging or settling and true again at idle. The snap callbacks only move
     * the selection while it is true.
     */
    private boolean isstop_scroll = true;//true为静止
    ArrayList<BusMsgModel.DataBean.VideoListBean> videoListBeans;
    //加快滚动标志
    private boolean isFastFlag = false;
    private int startPosition;
    @BindView(R.id.btn_back)
    FrameLayout btnBack;

    //列表方向，传给LinearLayoutManager
    public static int orientation = LinearLayoutManager.VERTICAL;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.initWindow(VideoActivity.this);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        // If the orientation or start extras are missing, the list is vertical and starts at row
        // 0.
        orientation = getIntent().getIntExtra("orientation", LinearLayoutManager.VERTICAL);
        startPosition = getIntent().getIntExtra("stringsFlag", 0);
        videoListBeans = getIntent().getParcelableArrayListExtra("videoListBeans");

        // 初始化LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, orientation, false);

        // 设置RecyclerView的布局管理器
        recyclerView.setLayoutManager(layoutManager);

        // 设置RecyclerView的Adapter
        mAdapter = new VideoAdapter(this, videoListBeans);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        // 跳转到指定位置
        ScreenUtil.scrollToPosition(layoutManager, recyclerView, startPosition);
        // Selecting before the row binds lets onBindViewHolder start playback there.
        // notifyItemChanged rebinds the row if it is already laid out.
        mAdapter.setSelectPosition(startPosition);
        mAdapter.notifyItemChanged(startPosition);
        //刷新
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        //RV滑动帮助器
        GravityPagerSnapHelper snapHelper_top = new GravityPagerSnapHelper(Gravity.TOP, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                Log.e("VideoActivityLog", "TOP" + position);
                // Any snap resets this flag, so the next settle is again treated as the first in a
                // row.
                isFastFlag = false;
                // Snaps reported mid-scroll are ignored. Repeating the current position is skipped
                // so the playing video is not restarted.
                if (isstop_scroll) {
                    if (current_position != position) {
                        mAdapter.setSelectPosition(position);
                        // A full refresh rebinds every visible row. The newly selected row starts
                        // playing, and the other rows fade out their video and reset their
                        // progress bars.
                        mAdapter.notifyDataSetChanged();
                        current_position = position;
                    }
                }
            }
        });
        snapHelper_top.attachToRecyclerView(recyclerView);
        // A list takes one fling listener, so the top helper's is dropped before the bottom one
        // attaches (it would throw otherwise); both helpers still report their snaps.
        recyclerView.setOnFlingListener(null);

        GravityPagerSnapHelper snapHelper_bottom = new GravityPagerSnapHelper(Gravity.BOTTOM, false, new GravitySnapHelper.SnapListener() {
            @Override
            public void onSnap(int position) {
                Log.e("VideoActivityLog", "BOTTOM" + position);
                //最后一直单独判断；
                isFastFlag = false;
                // This helper acts only on the last row. All other positions are left to the top
                // helper.
                if (isstop_scroll && position == videoListBeans.size() - 1) {
                    if (current_position != position) {
                        mAdapter.setSelectPosition(position);
                        mAdapter.notifyDataSetChanged();
                        current_position = position;
                    }
                }
            }
        });
        snapHelper_bottom.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isstop_scroll = true;
                        Log.e("VideoActivityLog", newState + "recyclerview已经停止滚动");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isstop_scroll = false;
                        Log.e("VideoActivityLog", newState + "recyclerview正在被拖拽");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isstop_scroll = false;
                        // Settling with the flag already set (no snap since the last settle)
                        // pauses the current video, rewinds it and stops it. Otherwise the flag is
                        // armed for the next settle.
                        if (isFastFlag) {
                            // The adapter creates the player lazily on its first selected bind, so
                            // the player may still be null here.
                            if (mAdapter.mTXVodPlayer != null) {
                                mAdapter.mTXVodPlayer.pause();
                                mAdapter.mTXVodPlayer.seek(0);
                                mAdapter.stopPlay(true);
                            }
                        } else {
                            isFastFlag = true;
                        }
                        Log.e("VideoActivityLog", newState + "recyclerview正在依靠惯性滚动");
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Runs any return transition before finishing, the same as the on-screen back button.
        finishAfterTransition();
    }

    @OnClick({R.id.btn_back})
    public void onViewClicked() {
        finishAfterTransition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player may not exist yet if no row has been bound as selected.
        if (mAdapter.mTXVodPlayer != null) {
            mAdapter.mTXVodPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdapter.mTXVodPlayer != null) {
            mAdapter.mTXVodPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback stops and the last frame is cleared before the activity drops its reference to
        // the player.
        mAdapter.stopPlay(true);
        if (mAdapter.mTXVodPlayer != null) {
            mAdapter.mTXVodPlayer = null;
        }
    }
}
