/*
 * Shows the About screen: a back icon that closes it, a fixed title, and the version name read
 * through Utils.getAppVersionName.
 */
package com.peltavio.xxy.main.my.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.utils.Utils;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    public int getLayId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(view -> finish());
        tv_title.setText("关于我们");
        tv_version.setText("版本号：" + Utils.getAppVersionName(mContext));
    }
}
