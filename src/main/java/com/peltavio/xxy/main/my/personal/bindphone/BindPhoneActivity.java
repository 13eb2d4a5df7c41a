/*
 * Screen for binding a phone number. Its ButterKnife fields are filled by
 * BindPhoneActivity_ViewBinding. initData sets a light status bar, then makes a BindPhonePresenter
 * and calls setAdapter, setOnListener and getPictureYZM in that order before setting the title and
 * showing the back button.
 */
package com.peltavio.xxy.main.my.personal.bindphone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class BindPhoneActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.et_yzm_picture)
    EditText et_yzm_picture;
    @BindView(R.id.iv_picture_yzm)
    ImageView iv_picture_yzm;
    @BindView(R.id.et_yzm_sms)
    EditText et_yzm_sms;
    @BindView(R.id.tv_get_yzm_sms)
    TextView tv_get_yzm_sms;

    @Override
    public int getLayId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        // The presenter is held only in this local, so after initData returns it is reachable only
        // through whatever it registers on the views.
        BindPhonePresenter presenter = new BindPhonePresenter(mContext);

        presenter.setAdapter();
        presenter.setOnListener();
        // Requested once when the screen opens, after the listeners are set.
        presenter.getPictureYZM();

        tvTitle.setText("绑定手机号");
        ivBack.setVisibility(View.VISIBLE);
    }
}
