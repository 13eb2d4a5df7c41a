/*
 * Hosts the personal-info screen and delegates almost all work to PersonalInfoPresenter. initData
 * sets the title and creates the presenter, which then fills the views and attaches listeners
 * through setAdapter and setOnListener. A new intent replaces the presenter's user info and
 * refreshes the screen. onActivityResult handles two independent returns. Request 101 with
 * RESULT_OK is passed straight to the presenter. The custom request/result pair (1, 2) delivers a
 * newly bound phone number, which is stored on the user info and shown masked.
 */
package com.peltavio.xxy.main.my.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.shehuan.niv.NiceImageView;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.main.my.bean.UserInfoBean;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_department_title)
    TextView tvDepartmentTitle;
    @BindView(R.id.niv_head)
    NiceImageView ivHead;
    @BindView(R.id.tv_my_agent)
    TextView tv_my_agent;

    PersonalInfoPresenter mPresenter;

    /**
     * Custom codes for the phone-binding round trip. Because RESULT_OK is -1, a result of 2 never
     * matches the first branch in onActivityResult.
     */
    int requestOk = 1;
    int resultOk = 2;

    @Override
    public int getLayId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        ivBack.setVisibility(View.VISIBLE);

        tvTitle.setText("个人信息");
        //presenter
        mPresenter = new PersonalInfoPresenter(mContext);
        // setAdapter is called again from onNewIntent, so it has to tolerate running more than
        // once.
        mPresenter.setAdapter();
        mPresenter.setOnListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the presenter's user info with the one carried by the new intent before
        // re-rendering. It assumes initData has already created mPresenter.
        mPresenter.setUserInfoBean((UserInfoBean) intent.getSerializableExtra("personalInfo"));
        mPresenter.setAdapter();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 only counts as handled when the caller reported RESULT_OK. The presenter
        // receives the raw intent.
        if (resultCode == RESULT_OK){
            if (requestCode == 101){
                mPresenter.result(data);
            }
        }
        if (requestCode == requestOk && resultCode == resultOk) {
            String phoneNumber = data.getStringExtra("phoneNumber");
            // An empty or missing number shows the "可绑定手机号" prompt and leaves the stored user info
            // untouched.
            if (TextUtils.isEmpty(phoneNumber)) {
                mPresenter.setNumber("可绑定手机号");
            } else {
                // Updates the cached user info only when the presenter has one. The masked number
                // is displayed either way.
                if (mPresenter.getUserInfoBean()!=null){
                    mPresenter.getUserInfoBean().setTelephone(phoneNumber);
                }
                // Masks characters 3 to 6, so "13812345678" becomes "138****5678". Only those
                // positions change. A number shorter than seven characters
                // throws StringIndexOutOfBoundsException.
                String replace = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
                mPresenter.setNumber(replace);
            }
        }
    }
}
