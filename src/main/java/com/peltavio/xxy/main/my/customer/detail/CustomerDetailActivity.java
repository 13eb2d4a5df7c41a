/*
 * Help-centre answer screen: sets up the white status bar and the back button, then fills the two
 * text views from the intent extra. It closes itself when the extra is missing.
 */
package com.peltavio.xxy.main.my.customer.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.main.my.customer.bean.ProblemBean;
import com.peltavio.xxy.utils.ToastUtil;

/**
 * Help-centre answer screen: shows one question (the ProblemChildBean in the "data" extra) and its
 * answer.
 */
public class CustomerDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    public int getLayId() {
        return R.layout.activity_customer_detail;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        // Back only finishes this screen and passes no result.
        iv_back.setOnClickListener(view -> finish());
        tv_title.setText("问题详情");

        // The extra must be a ProblemChildBean; any other Serializable under "data" makes this
        // cast throw a ClassCastException.
        ProblemBean.ProblemChildBean bean = (ProblemBean.ProblemChildBean) getIntent().getSerializableExtra("data");
        // Without the extra the user sees a toast and the screen closes; the return stops the
        // setText calls below from dereferencing null.
        if (bean == null) {
            ToastUtil.toastCenter(mContext, "没有获取到数据！请稍后再试！或者联系客服处理！");
            finish();
            return;
        }
        tv_name.setText(bean.getProblem_name());
        tv_content.setText(bean.getProblem_content());
    }
}
