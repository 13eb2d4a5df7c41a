/*
 * Screen for setting how many questions of each type an exam has, their scores and the exam time.
 * Views are bound into package-visible fields that the presenter, in the same package, reads and
 * wires directly.
 */
package com.peltavio.xxy.main.learn.mockexam.score_num;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class SubjectNumScoreActivity extends BaseActivity {
    SubjectNumScorePresenter mPresenter;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_sum_num)
    TextView tv_sum_num;
    @BindView(R.id.tv_sum_score)
    TextView tv_sum_score;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.et_exam_time)
    EditText et_exam_time;
    @BindView(R.id.tv_submit_ok)
    TextView tv_submit_ok;

    @Override
    public int getLayId() {
        return R.layout.activity_subject_num_score;
    }

    @Override
    public void initData() {
        tv_title.setText("设置题量分值");
        iv_back.setVisibility(View.VISIBLE);
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        // The presenter reads the bound views, so it must be built after binding. setAdapter must
        // run before setOnListener, which registers on the list adapter that setAdapter creates.
        mPresenter = new SubjectNumScorePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
    }


}
