/*
 * Shows the result screen after a set of answers and hands its behaviour to an
 * AnswerResultPresenter built from the activity context. initData creates the presenter, calls its
 * setAdapter and setOnListener, then adjusts the window, so mPresenter must exist before onRestart
 * or a back press reaches it.
 */
package com.peltavio.xxy.main.learn.answer_result;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.utils.Utils;

public class AnswerResultActivity extends BaseActivity {

    AnswerResultPresenter mPresenter;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right_percentage)
    TextView tv_right_percentage;
    @BindView(R.id.tv_right_num)
    TextView tv_right_num;
    @BindView(R.id.tv_grade_type)
    TextView tv_grade_type;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_grade_sum)
    TextView tv_grade_sum;
    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.iv_grade)
    ImageView iv_grade;
    @BindView(R.id.rv_check_answer)
    RecyclerView rv_check_answer;

    @Override
    public int getLayId() {
        return R.layout.activity_answer_result;
    }

    @Override
    public void initData() {
        mPresenter = new AnswerResultPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        StatusBarUtil.setStatusBarMode(this, true, R.color.transparent);
        // When the device has a navigation bar, the content view gets bottom padding equal to that
        // bar's height, so the lowest views sit above the bar rather than behind it.
        if (Utils.checkDeviceHasNavigationBar(mContext)){
            getWindow().getDecorView().findViewById(android.R.id.content)
                    .setPadding(0,0,0, Utils.getNavigationBarHeight(mContext));
        }

    }

    /**
     * 判断来自后台的更新
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity comes back from being stopped, so the presenter gets a
        // chance to refresh after the user returns from elsewhere.
        mPresenter.setRestart();
    }

    /**
     * 物理按钮事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监测是否点击了返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {
            // Returning true consumes the back press, so the default handling never runs and the
            // presenter's onBack alone decides what happens.
            mPresenter.onBack();
            return true;
        }
        // Every key other than back, or a back event that is not ACTION_DOWN, keeps the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }
}
