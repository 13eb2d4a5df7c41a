/*
 * Screen for the promotion section: it sets the status bar and the title, shows the back button
 * and the bottom view, then hands the bound views to PromotionForePresenter, which builds the list
 * and loads its data.
 */
package com.peltavio.xxy.main.learn.eightmodule.promotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class PromotionForeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    PromotionForePresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_eight_module;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);

        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);

        tv_title.setText("出国提升");

        mPresenter = new PromotionForePresenter(mContext);
        // point_id, point_type and point_type_detail are inherited fields. setAdapter must run
        // before setOnListener and the two loads, because those use the adapters it creates.
        mPresenter.setPointEvent(point_id,point_type,point_type_detail);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.getBanner();
        mPresenter.getTitleList();
    }

}
