/*
 * Hosts an answer-card screen whose layout and data source depend on the static
 * AnswerCardPresenter.cardType string, which must be set before the activity initialises. initData
 * builds the presenter, shows one of three bottom action bars, and asks the presenter to load data
 * for the matching mode, passing the launching Intent where the mode needs it. Later lifecycle
 * callbacks and the back key forward to the same presenter, and modes "5" and "9" get special
 * handling for timing and leaving.
 */
package com.peltavio.xxy.answercard;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.utils.Logcat;

public class AnswerCardActivity extends BaseActivity {

    @BindView(R.id.c_layout_background)
    ConstraintLayout c_layout_background;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time_show)
    TextView tv_time_show;

    @BindView(R.id.ll_pager_detail)
    LinearLayout pagerDetail;
    @BindView(R.id.vp_pager)
    ViewPager mPager;

    @BindView(R.id.ll_bottom_card)
    LinearLayout ll_bottom_card;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.ll_note)
    LinearLayout ll_note;
    @BindView(R.id.ll_mark)
    LinearLayout ll_mark;
    @BindView(R.id.ll_model)
    LinearLayout ll_model;
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;

    @BindView(R.id.ll_bottom_card2)
    LinearLayout ll_bottom_card2;
    @BindView(R.id.ll_model2)
    LinearLayout ll_model2;
    @BindView(R.id.ll_mark2)
    LinearLayout ll_mark2;
    @BindView(R.id.ll_submit2)
    LinearLayout ll_submit2;

    @BindView(R.id.ll_bottom_card3)
    LinearLayout ll_bottom_card3;
    @BindView(R.id.ll_error3)
    LinearLayout ll_error3;
    @BindView(R.id.ll_model3)
    LinearLayout ll_model3;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.ll_mark3)
    LinearLayout ll_mark3;
    @BindView(R.id.ll_submit3)
    LinearLayout ll_submit3;

    @BindView(R.id.ll_top_exam_show)
    LinearLayout ll_top_exam_show;
    @BindView(R.id.tv_exam_name)
    TextView tv_exam_name;
    @BindView(R.id.tv_exam_department)
    TextView tv_exam_department;

    /**
     * Created in initData; onStart, onStop, onDestroy, onNewIntent and onKeyDown all dereference
     * it, so they rely on initData having run first.
     */
    private AnswerCardPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_answer_card;
    }

    @Override
    public void initWindows() {
        StatusBarUtil.setStatusBarMode(this,true,R.color.color_white);
    }

    @Override
    public void initData() {

        // Adapter and listener setup run once before any mode branch, so they happen the same way
        // for every cardType, including one that matches no branch.
        mPresenter = new AnswerCardPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();

        // These two views start hidden and only the branches that need them turn them back on; a
        // cardType that matches no branch leaves them hidden and loads no data.
        tv_reset.setVisibility(View.GONE);
        ll_top_exam_show.setVisibility(View.GONE);
        // Each branch makes exactly one of ll_bottom_card, ll_bottom_card2 and ll_bottom_card3
        // visible, except "6", which hides all three.
        if ("5".equals(AnswerCardPresenter.cardType)){  //考试试卷
            ll_bottom_card.setVisibility(View.GONE);
            ll_bottom_card2.setVisibility(View.GONE);
            ll_bottom_card3.setVisibility(View.VISIBLE);

            tv_time_show.setVisibility(View.VISIBLE);
            ll_top_exam_show.setVisibility(View.VISIBLE);
            mPresenter.getExamCardData();
            mPresenter.getUserInfo(loginBean);
        }else if ("7".equals(AnswerCardPresenter.cardType)){  //在线练习
            tv_title.setText("在线练习");
            ll_bottom_card.setVisibility(View.VISIBLE);
            ll_bottom_card2.setVisibility(View.GONE);
            ll_bottom_card3.setVisibility(View.GONE);
            tv_time_show.setVisibility(View.GONE);
            mPresenter.getExamCardData();
            tv_reset.setVisibility(View.VISIBLE);
        }else if ("6".equals(AnswerCardPresenter.cardType)){  //已考试卷
            tv_title.setText("已考试卷");
            ll_bottom_card.setVisibility(View.GONE);
            ll_bottom_card2.setVisibility(View.GONE);
            ll_bottom_card3.setVisibility(View.GONE);
            tv_time_show.setVisibility(View.GONE);
            mPresenter.getResultData(getIntent());
        }else if ("8_1".equals(AnswerCardPresenter.cardType) || "8_2".equals(AnswerCardPresenter.cardType) || "8_3".equals(AnswerCardPresenter.cardType)){  //我的错题
            ll_bottom_card.setVisibility(View.VISIBLE);
            ll_bottom_card2.setVisibility(View.GONE);
            ll_bottom_card3.setVisibility(View.GONE);
            tv_time_show.setVisibility(View.GONE);
            mPresenter.getErrorData(getIntent());
        }else if ("9".equals(AnswerCardPresenter.cardType)){  //模拟考试
            // Unlike the other branches, this one leaves tv_time_show as the layout set it.
            ll_bottom_card.setVisibility(View.VISIBLE);
            ll_bottom_card2.setVisibility(View.GONE);
            ll_bottom_card3.setVisibility(View.GONE);
            mPresenter.getMockExam(getIntent());
        }else if ("9_result".equals(AnswerCardPresenter.cardType)){  //模拟返回解析
            tv_title.setText("模拟考试解析");
            ll_bottom_card.setVisibility(View.VISIBLE);
            ll_bottom_card2.setVisibility(View.GONE);
            ll_bottom_card3.setVisibility(View.GONE);
            tv_time_show.setVisibility(View.GONE);
            mPresenter.getResultData(getIntent());
        }else if ("10".equals(AnswerCardPresenter.cardType)){  //章节练习
            ll_bottom_card.setVisibility(View.VISIBLE);
            ll_bottom_card2.setVisibility(View.GONE);
            ll_bottom_card3.setVisibility(View.GONE);
            tv_time_show.setVisibility(View.GONE);
            mPresenter.getChapterPractice(getIntent(),true);
            tv_reset.setVisibility(View.VISIBLE);
        }else if ("11".equals(AnswerCardPresenter.cardType)){  //购买章节
            ll_bottom_card.setVisibility(View.GONE);
            ll_bottom_card2.setVisibility(View.VISIBLE);
            ll_bottom_card3.setVisibility(View.GONE);
            tv_time_show.setVisibility(View.GONE);
            mPresenter.getBuyChapterPractice(getIntent());
        }else if ("12".equals(AnswerCardPresenter.cardType)){
            ll_bottom_card.setVisibility(View.GONE);
            ll_bottom_card2.setVisibility(View.VISIBLE);
            ll_bottom_card3.setVisibility(View.GONE);
            tv_time_show.setVisibility(View.GONE);
            mPresenter.get3GPractice(getIntent());
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new Intent is passed directly because getIntent() keeps returning the original
        // launch Intent unless setIntent is called; in mode "5" a re-delivered Intent is ignored.
        if (!"5".equals(AnswerCardPresenter.cardType)){ //非考试试卷
            mPresenter.getResultData(intent);
        }
    }

    public AnswerCardPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logcat.e(TAG,"onStart");
        // Runs on every return to the foreground, not only the first start, so mode "5" re-queries
        // paper time with argument 2 each time.
        if ("5".equals(AnswerCardPresenter.cardType)){  //考试试卷
            mPresenter.getPaperTime(2);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logcat.e(TAG,"onStop");
        // Called for every cardType whenever the activity stops, including on the way to
        // destruction.
        mPresenter.examChangeScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logcat.e(TAG,"onDestroy");
        // On destruction the presenter's onStop is called here, while examChangeScreen has already
        // run from onStop.
        mPresenter.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled; returning true consumes it, so the
        // framework's default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN
        ) {
            if ("5".equals(AnswerCardPresenter.cardType) || "9".equals(AnswerCardPresenter.cardType)){ //考试/模拟
                // In modes "5" and "9" the activity does not finish itself and presenter.back()
                // handles the key instead; every other mode finishes at once.
                mPresenter.back();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
