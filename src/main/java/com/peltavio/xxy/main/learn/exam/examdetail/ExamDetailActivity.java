/*
 * Shows the details of one exam before it is started. It takes the ExamBean, card type and scan
 * flag from the launching Intent, closes itself with a toast when no exam was passed, and
 * otherwise hands the work to ExamDetailPresenter. The presenter reaches into this activity's
 * package-visible fields to fill the views, fetch the details and start the answer screen.
 */
package com.peltavio.xxy.main.learn.exam.examdetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;
import com.peltavio.xxy.utils.ToastUtil;

public class ExamDetailActivity extends BaseActivity {

    ExamDetailPresenter mPresenter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_account)
    TextView account;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.tv_exam_name)
    TextView tv_exam_name;
    @BindView(R.id.tv_exam_num)
    TextView tv_exam_num;
    @BindView(R.id.tv_exam_grade)
    TextView tv_exam_grade;
    @BindView(R.id.niv_head)
    ImageView niv_head;
    @BindView(R.id.rv_zysx_num)
    RecyclerView rv_zysx_num;
    @BindView(R.id.btn_start_exam)
    Button btn_start_exam;
    ExamBean examBean;
    /**
     * Not used here; these are kept only so the start button can pass card_type and isScan on to
     * AnswerCardActivity.
     */
    String card_type;
    boolean isScan = false;

    @Override
    public void initWindows() {
        // Requests dark status-bar icons so they stay readable on the white status bar set below.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.color_333));
            window.setStatusBarColor(Color.WHITE);
        }
    }

    @Override
    public void initData() {
        Intent intent = mContext.getIntent();
        examBean = (ExamBean) intent.getSerializableExtra("examBean");
        card_type = intent.getStringExtra("card_type");
        isScan = intent.getBooleanExtra("isScan", false);
        // Stopping here matters: the presenter's request reads examBean.getExamID() and would fail
        // on a missing exam.
        if (examBean == null) {
            ToastUtil.toastCenter(mContext, "没有获取到考试信息！");
            mContext.finish();
            return;
        }
        tv_title.setText("考试信息");
        iv_back.setVisibility(View.VISIBLE);

        // setAdapter must run before getExamInfo, because the response handler pushes the notice
        // lines into the adapter that setAdapter creates.
        mPresenter = new ExamDetailPresenter(mContext);
        //设置adapter
        mPresenter.setAdapter();
        //设置监听
        mPresenter.setOnListener();
        //查询数据
        mPresenter.getExamInfo();
    }

    @Override
    public int getLayId() {
        return R.layout.activity_exam_detail;
    }
}
