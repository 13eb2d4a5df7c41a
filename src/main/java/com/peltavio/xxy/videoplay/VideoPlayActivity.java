package com.peltavio.xxy.videoplay;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.video.ExoVideoView;

/**
 * Video screen: the player with a catalogue, an explanation and comments below it. Playback, tabs,
 * favourite and tracking are handled by VideoPlayPresenter.
 */
public class VideoPlayActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.c_layout_iv_end)
    ConstraintLayout c_layout_iv_end;
    @BindView(R.id.iv_collect)
    ImageView iv_fav;
    @BindView(R.id.exo_play)
    ExoVideoView playView;
    @BindView(R.id.tv_point_title)
    TextView tv_point_title;
    @BindView(R.id.tv_point_title2)
    TextView tv_point_title2;
    @BindView(R.id.tv_point_title3)
    TextView tv_point_title3;
    @BindView(R.id.expand_lv)
    ExpandableListView expand_lv;
    @BindView(R.id.ll_point_layout)
    LinearLayout ll_point_layout;
    @BindView(R.id.tv_point_content)
    TextView tv_point_content;
    @BindView(R.id.rv_home_discuss)
    RecyclerView rv_home_discuss;

    VideoPlayPresenter mPresenter;

    /**
     * Exposes the enterActivityTime kept by BaseActivity.
     */
    public String getStartTime() {
        return enterActivityTime;
    }

    @Override
    public int getLayId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        mPresenter = new VideoPlayPresenter(mContext);
        // The presenter finishes the screen when the intent has no video; nothing is set up then.
        if (isFinishing()) {
            return;
        }
        mPresenter.setAdapter();
        mPresenter.setOnListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sends the viewing point and releases the player.
        mPresenter.onStop();
    }
}
