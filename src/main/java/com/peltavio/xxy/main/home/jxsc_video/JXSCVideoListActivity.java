/*
 * Shows one paged list of selected practical videos. initData sets the shared header, hides the
 * tab strip and hands the RecyclerView to JXSCVideoListPresenter. The presenter must attach its
 * adapter before its listeners, then loads page 0. The back key is routed to the presenter, which
 * closes the screen.
 */
package com.peltavio.xxy.main.home.jxsc_video;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;

public class JXSCVideoListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.rv_data)
    RecyclerView rv_home;

    JXSCVideoListPresenter mPresenter;

    @Override
    public void initData() {
        tv_title.setText("精选实操视频");
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
        tab_layout.setVisibility(View.GONE);

        // The presenter reads the bound views through this activity, so it is created only after
        // the fields are bound.
        mPresenter = new JXSCVideoListPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.videoTwoEight(mPresenter.pageIndex);
    }

    @Override
    public int getLayId() {
        return R.layout.activity_order;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mPresenter.onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
