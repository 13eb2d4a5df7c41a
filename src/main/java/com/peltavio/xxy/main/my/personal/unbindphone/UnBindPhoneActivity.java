/*
 * Shows the phone number bound to the account, with buttons to unbind it or change it, using the
 * activity_unbind_phone layout and ButterKnife-bound views. initData creates the presenter, lets
 * it fill the masked number and attach click handlers, then sets the title. Each time the screen
 * becomes visible, onStart asks the presenter for a new captcha token, which the buttons pass on
 * to the next screen.
 */
package com.peltavio.xxy.main.my.personal.unbindphone;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class UnBindPhoneActivity extends BaseActivity {


    UnBindPhonePresenter mPresenter;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.btn_unbind)
    Button btn_unbind;
    @BindView(R.id.btn_change_bind)
    Button btn_change_bind;
    @BindView(R.id.tv_number)
    TextView tv_number;

    @Override
    public int getLayId() {
        return R.layout.activity_unbind_phone;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        // onStart calls mPresenter, so it must already exist when onStart runs.
        mPresenter = new UnBindPhonePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        tvTitle.setText("绑定手机号");
        ivBack.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs whenever the activity becomes visible again, so returning from a later screen
        // fetches a new token.
        mPresenter.getPictureYZM();
    }
}
