/*
 * Screen showing a three-level expandable tree of question categories; ClassifyTypePresenter fills
 * and drives it through the package-private bound views.
 */
package com.peltavio.xxy.main.learn.classify;

import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class ClassifyTypeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rv_home)
    ExpandableListView rv_home;
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;

    ClassifyTypePresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_classify;
    }

    @Override
    public void initData() {
        tv_title.setText("选择题目");
        // The presenter's constructor loads the cached top-level list, so the data is ready before
        // setAdapter runs.
        mPresenter = new ClassifyTypePresenter(mContext);
        // Must come before setOnListener, which registers a click listener on the adapter this
        // call creates.
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        StatusBarUtil.setStatusBarMode(mContext,true,R.color.transparent);
    }
}
