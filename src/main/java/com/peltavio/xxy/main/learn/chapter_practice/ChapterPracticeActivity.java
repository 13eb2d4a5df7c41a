/*
 * Chapter practice screen that binds its views through ButterKnife and delegates work to a
 * ChapterPracticePresenter. initData builds the presenter and calls setAdapter and setOnListener
 * once, and each onResume calls checkAppVip and then getChapterApi, so the data is requested again
 * every time the screen returns to the foreground.
 */
package com.peltavio.xxy.main.learn.chapter_practice;

import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.qyq.circleprogress.CircleProgress;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class ChapterPracticeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.c_layout_msg)
    ConstraintLayout c_layout_msg;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.cp_right)
    CircleProgress cp_right;//正确率
    @BindView(R.id.tv_progress)
    TextView tv_progress;//进度
    @BindView(R.id.tv_learn_gone)
    TextView tv_learn_gone;//已学习完百分比
    @BindView(R.id.tv_right_num)
    TextView tv_right_num;//正确数
    @BindView(R.id.tv_sum_count)
    TextView tv_sum_count;//总数
    @BindView(R.id.c_layout_sum)
    ConstraintLayout c_layout_sum;
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;
    /**
     * Although named like a RecyclerView, this is an ExpandableListView, and the binding class
     * looks it up as one.
     */
    @BindView(R.id.rv_home)
    ExpandableListView rv_home;

    ChapterPracticePresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_chapter_practice;
    }

    @Override
    public void initData() {
        mPresenter = new ChapterPracticePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        // Status bar mode is set with a white colour resource, unlike the transparent one used on
        // the answer result screen.
        StatusBarUtil.setStatusBarMode(this, true,
                R.color.color_white);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume relies on initData having already created mPresenter; both calls are repeated
        // on every resume, not only on the first.
        mPresenter.checkAppVip();
        mPresenter.getChapterApi();
    }
}
