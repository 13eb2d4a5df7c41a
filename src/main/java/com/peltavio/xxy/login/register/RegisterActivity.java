/*
 * Registration screen that keeps its logic in RegisterPresenter. initWindows gives it a white
 * status bar with dark icons and a dark navigation bar. initData shows the back arrow, builds the
 * presenter from mContext, then calls setAdapter, setOnListener and getVerifyCode on it in that
 * order. onDestroy calls the presenter's onStop after the base teardown.
 */
package com.peltavio.xxy.login.register;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.iv_pwd_show)
    ImageView iv_pwd_show;
    @BindView(R.id.et_pwd_re)
    EditText et_pwd_re;
    @BindView(R.id.iv_pwd_show_re)
    ImageView iv_pwd_show_re;
    @BindView(R.id.et_pwd_yzm_picture)
    EditText et_pwd_yzm_picture;
    @BindView(R.id.iv_picture)
    ImageView iv_picture;
    @BindView(R.id.et_pwd_yzm)
    EditText et_pwd_yzm;
    @BindView(R.id.tv_get_yzm)
    TextView tv_get_yzm;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.iv_agree)
    ImageView iv_agree;
    @BindView(R.id.ll_agreement_hint)
    LinearLayout ll_agreement_hint;
    @BindView(R.id.use_agreement)
    TextView use_agreement;
    @BindView(R.id.privacy_policy)
    TextView privacy_policy;

    /**
     * Created in initData; no other method here assigns it.
     */
    RegisterPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_register;
    }

    @Override
    public void initWindows() {
        // The light status bar flag draws dark icons so they stay readable on the white bar set
        // below.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // setNavigationBarColor and setStatusBarColor exist only from API 21, so older devices
        // keep the default colors.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.color_333));
            window.setStatusBarColor(Color.WHITE);
        }
    }

    @Override
    public void initData() {
        // Only made visible here; no click handler is attached to it in this class.
        iv_back.setVisibility(View.VISIBLE);
        mPresenter = new RegisterPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        // Runs as the screen opens, so the image code is requested without any user action.
        mPresenter.getVerifyCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is created in initData, so this relies on initData having run before onDestroy.
        mPresenter.onStop();
    }
}
