/*
 * Shows the recite list screen: initData sets a white status bar, hides the tab bar, shows the
 * back button and bottom view, and sets the empty-state image. It then builds a
 * PracticeRecitePresenter, which reads the launching intent and may finish the activity. Only a
 * screen that is still alive goes on to build the list and register listeners.
 */
package com.peltavio.xxy.answercard.recite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class PracticeReciteActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_data)
    RecyclerView rv_data;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;
    @BindView(R.id.tv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;

    PracticeRecitePresenter mPresenter;

    @Override
    public int getLayId() {
        // The bound views above are looked up in this layout, so each of their ids must exist in
        // activity_order.
        return R.layout.activity_order;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        tab_layout.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);

        iv_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_kslx_null_bg));
        mPresenter = new PracticeRecitePresenter(mContext);
        // The presenter closes the screen when the required data is missing
        if (isFinishing()) {
            return;
        }
        // setAdapter must run before setOnListener, because setOnListener registers its item
        // callbacks on the adapter that setAdapter creates.
        mPresenter.setAdapter();
        mPresenter.setOnListener();
    }
}
