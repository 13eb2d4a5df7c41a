/*
 * Hosts a playback screen built around ExoVideoView, with a title, a tabbed ViewPager and
 * live-countdown text views, all filled in by ButterKnife from the @BindView ids. getLayId
 * supplies the layout. initData then hands the work to PlayEXOPresenter: it builds the pager
 * adapter, wires the listeners and calls generateLiveRtmToken, in that order. The presenter is
 * cancelled both on a back-key press and in onDestroy.
 */
package com.peltavio.xxy.play_rtmp;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.video.ExoVideoView;

public class PlayEXOActivity extends BaseActivity {
    /**
     * Created only in initData, yet onDestroy and onKeyDown call it with no null check, so both
     * rely on initData having run first.
     */
    PlayEXOPresenter mPresenter;
    @BindView(R.id.exo_play)
    ExoVideoView playView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.c_layout_start_end)
    ConstraintLayout c_layout_start_end;
    @BindView(R.id.tab_title)
    TabLayout tab_title;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_live_time)
    TextView tv_live_time;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_live_day)
    TextView tv_live_day;
    @BindView(R.id.tv_live_hour)
    TextView tv_live_hour;
    @BindView(R.id.tv_live_min)
    TextView tv_live_min;
    @BindView(R.id.tv_live_second)
    TextView tv_live_second;
    @BindView(R.id.tv_live_title)
    TextView tv_live_title;
    @BindView(R.id.tv_subscribe_live)
    TextView tv_subscribe_live;

    @Override
    public int getLayId() {
        return R.layout.activity_play_exo;
    }

    @Override
    public void initData() {
        iv_back.setVisibility(View.VISIBLE);
        StatusBarUtil.setStatusBarMode(PlayEXOActivity.this, true, R.color.color_white);
        // The presenter gets mContext, inherited from BaseActivity, and must exist before the
        // three calls below use it.
        mPresenter = new PlayEXOPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.generateLiveRtmToken();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs however the screen closes, not only on the back key, so the presenter's pending
        // work is always cancelled when the activity is destroyed.
        mPresenter.onCancel();
    }

    // Saving the group code asks for storage through KbPermission, which goes on only once it is
    // handed the result.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KbPermission.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Checking ACTION_DOWN means only the press itself starts the exit path.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Report back-key exit to the calling screen
            mContext.setResult(1122);
            mPresenter.onCancel();
            // The result is set before finish so that it goes back with the closing activity.
            // Returning true keeps the default back handling from acting on the same key.
            mContext.finish();

            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
