package com.peltavio.xxy.main.home.kcsyjn;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

/**
 * Full list of the 课程实用技能 courses, opened from the home header and the empty paid-orders
 * tab. A tap opens the course screen that fits its kc_code; see KCSYJNPresenter.
 */
public class KCSYJNActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    KCSYJNPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_kcsyjn_list;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(mContext, true, R.color.color_white);
        mPresenter = new KCSYJNPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.getKCSYJNList();
    }
}
