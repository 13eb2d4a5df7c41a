/*
 * Shows a medical book detail screen: the base class takes the layout from getLayId, the annotated
 * fields are filled by the binding class, and initData hands the rest of the work to a presenter.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book.detail;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class MedicalBookDetailActivity extends BaseActivity {
    /**
     * The field name differs from its view id: it is bound to R.id.iv_collect.
     */
    @BindView(R.id.iv_collect)
    ImageView iv_fav;
    @BindView(R.id.iv_fm)
    ImageView iv_fm;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.tv_medical_title)
    TextView tv_medical_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_read)
    TextView tv_read;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.tv_press)
    TextView tv_press;
    MedicalBookDetailPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_medical_book_detail;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(MedicalBookDetailActivity.this, true,R.color.color_white);
        // A new presenter is built on each initData call and then set up in a fixed order: adapter
        // first, then listeners, then the request.
        mPresenter = new MedicalBookDetailPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.RequestMsg();
    }


}
