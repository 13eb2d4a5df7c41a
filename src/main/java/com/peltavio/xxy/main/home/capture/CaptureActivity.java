/*
 * Camera scan screen that hands its work to CapturePresenter: initData sets the status bar and
 * title, creates the presenter and calls setAdapter before setOnListener, both of which need the
 * bound views. Touch and lifecycle calls are passed on to the presenter, which relays them to the
 * scanning helper. The view fields are package-private so the presenter and the binding class can
 * reach them.
 */
package com.peltavio.xxy.main.home.capture;

import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class CaptureActivity extends BaseActivity implements OnCaptureCallback {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.viewfinderView)
    ViewfinderView viewfinderView;
    @BindView(R.id.ivTorch)
    View ivTorch;
    @BindView(R.id.tv_exam_code)
    TextView tv_exam_code;

    /**
     * Created in initData; the forwards below dereference it, so they rely on initData having run
     * first.
     */
    CapturePresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_axl_capture;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(mContext, true, R.color.color_white);
        tv_title.setText("扫一扫");
        iv_back.setVisibility(View.VISIBLE);
        mPresenter=new CapturePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        isNeedPointEvent=true;
    }

    @Override
    public boolean onTouchEvent (MotionEvent event) {
        mPresenter.onTouchEvent(event);
        // The presenter sees the touch first; the base class still decides the return value.
        return super.onTouchEvent(event);
    }
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public boolean onResultCallback(String result) {
        return false;
    }
}
