/*
 * Shows the 安全验证 screen title and back button, and hands the screen's logic to a
 * SecurityYZPresenter.
 */
package com.peltavio.xxy.main.my.personal.unbindphone.yz;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

/**
 * 安全验证
 */
public class SecurityYZActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.et_pwd_yzm_picture)
    EditText et_pwd_yzm_picture;

    @BindView(R.id.tv_number)
    TextView tv_number;

    @BindView(R.id.iv_picture)
    ImageView iv_picture;
    /**
     * Created in initData; it is not set before then.
     */
    SecurityYZPresenter mPresenter;


    @BindView(R.id.btn_next)
    TextView btn_next;

    @Override
    public int getLayId() {
        return R.layout.activity_security_yz;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        tv_title.setText("安全验证");
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
        // The presenter is built in initData, where the bound views are already in use, then
        // filled by setAdapter and wired by setOnListener.
        mPresenter = new SecurityYZPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
    }
}
