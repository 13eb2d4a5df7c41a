/*
 * Screen where the user picks exam chapters before moving on to the score and count step. It shows
 * the bound views, and all list building, selection tracking and the network call happen in
 * SubjectExamPresenter. initData must make the presenter build its adapter before it attaches
 * listeners.
 */
package com.peltavio.xxy.main.learn.mockexam.examseting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

/*
 * 描述：考试 --- 选择科目  ==> 分类科目
 */
public class SubjectExamActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_data)
    RecyclerView rv_home;
    @BindView(R.id.tv_next)
    TextView tv_next; //下一步
    @BindView(R.id.tv_all_select)
    TextView tv_all_select; //全选
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom; //答题 底部布局


    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null; // 空布局

    /**
     * Created in initData. It reads the package-private view fields of this activity directly.
     */
    private SubjectExamPresenter mPresenter;

    @Override
    public void initData() {
        tv_title.setText("选择题目");
        iv_back.setVisibility(View.VISIBLE);

        // setAdapter must run before setOnListener, because setOnListener registers a click
        // listener on the adapter that setAdapter creates.
        mPresenter = new SubjectExamPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();

        StatusBarUtil.setStatusBarMode(mContext,true,R.color.color_white);
    }

    @Override
    public int getLayId() {
        // The layout must contain every id that SubjectExamActivity_ViewBinding looks up, or
        // binding throws.
        return R.layout.activity_subject_exam;
    }


}
