/*
 * Plays a single video whose title and URL arrive as intent extras, inside an ExoVideoView with a
 * stack of control components. initData first builds the player through initPlayer, then shows the
 * back button and bottom bar, then reads the extras. A non-empty title goes to both the toolbar
 * and the player's TitleView. A non-empty URL starts playback through startPlayer. Because the
 * player is registered as a lifecycle observer on the activity, it receives the activity's
 * lifecycle events.
 */
package com.peltavio.xxy.main.my.order_pay.video;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.video.ExoVideoView;
import com.peltavio.xxy.video.PlayerLifecycleObserver;
import com.peltavio.xxy.video.VideoController;

public class XJKVideoPlayActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.exo_play)
    ExoVideoView playView;

    /**
     * Created in initPlayer and attached to playView, which then owns the displayed controls.
     */
    private VideoController controller;
    /**
     * Kept as a field so initData can set the video title after initPlayer has created it.
     */
    private TitleView titleView;

    private String title;
    private String url;

    @Override
    public int getLayId() {
        return R.layout.activity_video_kcjn_xjk;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);

        // Has to run before the extras are read: titleView is only assigned here, and setTitle
        // below would otherwise hit null.
        initPlayer();

        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);

        iv_back.setOnClickListener(view -> {
            mContext.finish();
        });

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            titleView.setTitle(title);
        }
        // With no URL the screen stays on the prepared player without starting anything.
        if (!TextUtils.isEmpty(url)) {
            startPlayer(url);
        }

    }

    public void initPlayer() {
        //创建控制器，配置控制器的各种属性
        controller = new VideoController(mContext);

        //准备播放界面
        PrepareView prepareView = new PrepareView(mContext);
        controller.addControlComponent(prepareView);
        // Turns on caching for the player.
        playView.setCacheEnabled(true);
        CompleteView completeView = new CompleteView(mContext);
        controller.addControlComponent(completeView);
        //创建视频标题的标题视图
        titleView = new TitleView(mContext);
        //播放出错的时候显示的界面
        ErrorView errorView = new ErrorView(mContext);
        //在控制器上添加错误界面和标题视图
        controller.addControlComponent(errorView);
        controller.addControlComponent(titleView);

        //设置屏幕拉伸模式为默认模式
        playView.setScreenScaleType(0);

        VodControlView vodControlView = new VodControlView(mContext);
        controller.addControlComponent(vodControlView);

        GestureView gestureView = new GestureView(mContext);
        controller.addControlComponent(gestureView);

        // Turns off orientation handling in the controller.
        controller.setEnableOrientation(false);
        //为播放窗口添加设置好属性的控制器
        playView.setVideoController(controller);

        //将播放视图添加到生命周期中
        mContext.getLifecycle().addObserver(new PlayerLifecycleObserver(playView));
    }

    /**
     * Releases whatever the view was playing before setting the new URL and starting, so repeated
     * calls replace the current video rather than stacking sources.
     */
    public void startPlayer(String url) {
        playView.release();
        playView.setUrl(url);
        playView.start();
    }

}
