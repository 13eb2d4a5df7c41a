package com.peltavio.xxy.main.home.ksbd;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

/**
 * Exam categories (医学执业, 医学学历, 医疗招聘, 医用设备): classes on the left, their sub-classes
 * or subjects on the right, a sub-class's subjects in a grid. Opened with the extras "title" and
 * "ksbd_type"; YXZYPresenter loads the data and opens the chosen subject.
 */
public class YXZYActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_left)
    RecyclerView rv_left;
    @BindView(R.id.rv_right)
    RecyclerView rv_right;
    @BindView(R.id.rv_three)
    RecyclerView rv_three;

    YXZYPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_yxzy;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        tv_title.setText(getIntent().getStringExtra("title"));
        mPresenter = new YXZYPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.getKsbClass();
    }
}
