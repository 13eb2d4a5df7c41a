/*
 * Shows the notification list. initData sets a white status bar, creates a MessagePresenter with
 * the activity context and has it set up the adapter and listeners, then shows the back button and
 * the title. The list itself is fetched in onResume, so it reloads whenever the screen comes back
 * to the front.
 */
package com.peltavio.xxy.main.my.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;
    
    MessagePresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData() {
        //更改状态栏颜色
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);

        mPresenter = new MessagePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("通知");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This depends on initData having already created mPresenter before the first onResume.
        mPresenter.getMessageList();
    }
}
