/*
 * Shows the splash ad screen. initData creates the presenter and calls setAdapter, setOnListener
 * and getPopupList in that order, so the countdown starts and the click handlers exist before the
 * ad is fetched. Activity results and destruction are passed on to the presenter.
 */
package com.peltavio.xxy.adv_tm;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;

public class AdActivity extends BaseActivity {

    AdPresenter mPresenter;


    @BindView(R.id.skip_view)
    TextView skipView;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @Override
    public int getLayId() {
        return R.layout.activity_adv;
    }

    @Override
    public void initData() {
        // The presenter casts this context back to AdActivity and reads skipView and iv_bg, so the
        // views must already be bound here.
        mPresenter = new AdPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.getPopupList();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode,resultCode);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's countdown so it cannot navigate after the screen is gone.
        mPresenter.onDestroy();
    }
}
