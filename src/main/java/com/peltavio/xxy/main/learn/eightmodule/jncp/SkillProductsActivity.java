/*
 * Screen that sets a white status bar, a fixed title and visible back and bottom views, then hands
 * the rest of its setup to a SkillProductsPresenter built from mContext.
 */
package com.peltavio.xxy.main.learn.eightmodule.jncp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class SkillProductsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;


    SkillProductsPresenter mPresenter;

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        tv_title.setText("临床助手");
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
        // The presenter is created only after the bound views are configured, and its three calls
        // run in this order: adapter, listeners, then the list request.
        mPresenter = new SkillProductsPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.ksbdJnShowList();
    }

    @Override
    public int getLayId() {
        return R.layout.activity_skill_product;
    }

}
