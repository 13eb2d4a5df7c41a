/*
 * Hosts the agent invitation screen and passes its behaviour to AgentPresenter. initData colours
 * the status bar, creates the presenter, then wires its adapter and listeners. onStart asks it for
 * the related people each time the screen starts. Back presses and permission results are
 * forwarded to it.
 */
package com.peltavio.xxy.main.my.share;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

//代理邀请中心
public class AgentActivity extends BaseActivity {

    //返回键
    @BindView(R.id.iv_back)
    ImageView iv_back;
    //邀请码背景
    @BindView(R.id.iv_code_bg)
    ImageView iv_code_bg;
    //名称
    @BindView(R.id.tv_show_name)
    TextView tv_show_name;
    @BindView(R.id.tv_show_name_num)
    TextView tv_show_name_num;
    //邀请
    @BindView(R.id.tv_invite)
    TextView tv_invite;

    /**
     * Created in initData. onStart, onKeyDown and onRequestPermissionsResult all call through it.
     */
    AgentPresenter mPresenter;


    @Override
    public int getLayId() {
        return R.layout.activity_agent;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, false, R.color.color_357BF4);
        mPresenter = new AgentPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so coming back to this screen reloads the
        // related people.
        mPresenter.getRelatedPeople();//获取关联人员
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//返回按钮
        // Only the key-down of Back is handled here. The presenter decides what leaving means, and
        // returning true stops the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            mPresenter.onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The super call runs first, then the presenter gets the same request code and results so
        // it can act on them.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
