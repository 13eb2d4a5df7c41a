/*
 * Screen for setting the user's hospital affiliation. It holds the bound form views and hands all
 * behaviour to a HosPresenter created in initData, while getLayId supplies the layout those views
 * are bound from.
 */
package com.peltavio.xxy.main.my.hos;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class HosActivity extends BaseActivity {


    /**
     * Fields are package-private so that the binding class and HosPresenter, in the same package,
     * can assign and read them.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_information)
    TextView tv_information;
    @BindView(R.id.ll_message)
    LinearLayout ll_message;
    @BindView(R.id.tv_readName)
    TextView tv_readName;
    @BindView(R.id.et_readName)
    EditText et_readName;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_department_title)
    TextView tv_department_title;
    @BindView(R.id.et_department_title)
    EditText et_department_title;
    @BindView(R.id.tv_job)
    TextView tv_job;
    @BindView(R.id.et_job)
    EditText et_job;
    @BindView(R.id.tv_start_work)
    TextView tv_start_work;
    @BindView(R.id.tv_birthday_time)
    TextView tv_birthday_time;

    private HosPresenter mPresenter;
    @Override
    public void initData() {
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("修改归属");
        mPresenter = new HosPresenter(mContext);
        // Must run before setOnListener, whose click handlers call show on the pickers that
        // setAdapter creates.
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
    }

    @Override
    public int getLayId() {
        return R.layout.activity_hos;
    }
}
