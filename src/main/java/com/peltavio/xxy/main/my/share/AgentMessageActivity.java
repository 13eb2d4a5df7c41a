/*
 * Hosts the list of agent invitation records and passes its behaviour to AgentMessagePresenter,
 * which reads this activity's view fields directly. initData sets a light status bar, sets the
 * title, and shows the back arrow and bottom divider. It then creates the presenter, wires its
 * adapter and listeners, and loads the list once. The back key is routed to the presenter.
 */
package com.peltavio.xxy.main.my.share;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

//代理邀请记录
public class AgentMessageActivity extends BaseActivity {
    /**
     * AgentMessagePresenter reads the package-visible view fields below directly, so changing
     * their names or types affects it.
     */
    AgentMessagePresenter mPresenter;

    //返回键
    @BindView(R.id.iv_back)
    ImageView iv_back;
    //标题
    @BindView(R.id.tv_title)
    TextView tv_title;
    //底部分割线
    @BindView(R.id.view_bottom)
    View view_bottom;

    //空布局
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;

    /**
     * The field is named rv_home but is bound to rv_message. The presenter shows either this list
     * or c_layout_null, never both.
     */
    @BindView(R.id.rv_message)
    RecyclerView rv_home;


    @Override
    public int getLayId() {
        return R.layout.activity_agent_message;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        tv_title.setText("邀请记录");
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
        mPresenter = new AgentMessagePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        // Loaded once here, unlike AgentActivity, which reloads in onStart. The presenter loads
        // again after a successful unbind.
        mPresenter.getRelatedPeople();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is consumed, and the presenter finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            mPresenter.onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
