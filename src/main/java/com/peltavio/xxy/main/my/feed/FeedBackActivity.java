/*
 * Screen where a user picks feedback types and types a description. In initData it sets a status
 * bar style with a white colour and creates a FeedBackPresenter, which fills the tag list and
 * wires the submit button. It also sets the title and a back arrow that closes the screen. The
 * view fields are package-visible so the presenter and the generated binding can reach them
 * directly.
 */
package com.peltavio.xxy.main.my.feed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.flow_layout)
    TagFlowLayout flowLayout;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(FeedBackActivity.this, true, R.color.color_white);
        // The presenter reads flowLayout, etFeedback and btnSubmit straight from this activity, so
        // those fields must already be bound at this point.
        FeedBackPresenter presenter = new FeedBackPresenter(mContext);
        presenter.setAdapter();
        presenter.setOnListener();
        tvTitle.setText("意见反馈");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(view -> finish());
    }

    @Override
    public int getLayId() {
        return R.layout.activity_feed_back;
    }



}
