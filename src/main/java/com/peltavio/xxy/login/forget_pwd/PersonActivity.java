/*
 * Shows the manual-appeal screen. initData sets the title and the back arrow, then asks
 * PersonPresenter to fetch the support list that fills tv_qq2.
 */
package com.peltavio.xxy.login.forget_pwd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

/***
 * 人工客服
 */
public class PersonActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title; //顶部标题


    @BindView(R.id.iv_back)
    ImageView iv_back;


    @BindView(R.id.tv_qq2)
    TextView tv_qq2;  //客服 QQ 号


    PersonPresenter mPresenter;

    @Override
    public void initData() {
        tv_title.setText("人工申诉");
        iv_back.setVisibility(View.VISIBLE);
        mPresenter = new PersonPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        // The fetch is asynchronous. tv_qq2 keeps its layout text until a matching response
        // arrives, and keeps it for good if none does.
        mPresenter.getUserList();
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
    }

    @Override
    public int getLayId() {
        return R.layout.activity_forget_person;
    }


}
