/*
 * Supplies a shared activity base. onCreate runs the window, layout, binding and BaseView hooks in
 * a fixed order, and reads the saved login data and the tracking extras from the launching intent.
 * onStart and onRestart stamp an entry time, which onStop reports with the exit time through
 * PointEventUtils. A touch outside a focused EditText closes the soft keyboard. Each navigation
 * helper from BaseView pairs its start or finish call with a slide transition.
 */
package com.peltavio.xxy.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peltavio.xxy.R;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.KeyBoardLayout;

public abstract class BaseActivity extends FragmentActivity implements BaseView {
    protected String TAG = this.getClass().getSimpleName();
    protected BaseActivity mContext;
    protected Unbinder mBinder;
    protected LoginBean loginBean;
    /**
     * Tracking extras. onCreate overwrites these with the intent extras, which are null when the
     * intent lacks them. onStop reports only if point_id, point_type, point_type_detail and
     * sourceType are all non-empty; pointName may be empty.
     */
    public String point_id = "";
    public String point_type="";
    public String point_type_detail="";
    /**
     * Set on each onStart and onRestart, so after returning from another activity the reported
     * span starts at the return, not at first creation.
     */
    protected String enterActivityTime;
    public String sourceType="";
    public String pointName="";

    /**
     * 默认是上报了埋点的，如果不需要在重写即可
     */
    public boolean isNeedPointEvent = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindows runs before setContentView, so a subclass can adjust the window while no
        // content has been set yet.
        initWindows();
        setContentView(getLayId());
        mContext = this;
        loginBean = SPUtils.getInstance().getData(mContext, "userInfo", LoginBean.class);
        // Binding must follow setContentView, because ButterKnife looks up the bound views in the
        // layout already set as content.
        mBinder = ButterKnife.bind(this);
        getWindow().getDecorView().setBackgroundResource(R.color.color_white);
        point_id = getIntent().getStringExtra("point_id");
        point_type = getIntent().getStringExtra("point_type");
        point_type_detail = getIntent().getStringExtra("point_type_detail");
        sourceType = getIntent().getStringExtra("sourceType");
        pointName = getIntent().getStringExtra("pointName");
        // Hook order is initView, then both initData variants, then adapter, so views prepared in
        // initView are ready when the data hooks run.
        initView();
        initData();
        initData(savedInstanceState);
        adapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        enterActivityTime = Utils.getSystem();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        enterActivityTime = Utils.getSystem();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The entry time comes from the last onStart or onRestart and the exit time is taken now.
        // A screen opened without the four tracking extras is never reported.
        if (isNeedPointEvent && !TextUtils.isEmpty(point_id) &&
                !TextUtils.isEmpty(point_type) && !TextUtils.isEmpty(point_type_detail) && !TextUtils.isEmpty(sourceType)) {
            PointEventUtils.pointEvent(loginBean, point_id,
                    point_type, point_type_detail,
                    enterActivityTime, Utils.getSystem(), sourceType,pointName);
        }
    }

    /**
     * 键盘弹出处理
     */

    public void keyBordActive(KeyBoardLayout keyBoardLayout, ScrollView scrollView) {
        // Only the shown state is acted on; hiding the keyboard leaves the scroll position as it
        // is.
        keyBoardLayout.setKeyboardListener((shown, height) -> {
            if (shown) {
                //键盘展开
                scrollToBottom(scrollView, height);
            }
        });

    }

    private void scrollToBottom(ScrollView scrollView, int height) {
        // Scrolls 100 ms later rather than at once, and to a y equal to the keyboard height; for
        // example, a 600 px keyboard gives smoothScrollTo(0, 600).
        scrollView.postDelayed(() -> {
            //延迟滚动
            scrollView.smoothScrollTo(0, height);
        }, 100);

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN. It tests the press against the focused EditText's on-screen
        // rectangle, using raw screen coordinates to match getGlobalVisibleRect.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // Turning focusable off drops focus from the field. Turning
                    // focusable-in-touch-mode back on also makes it focusable again, so a later
                    // tap can refocus it.
                    v.setFocusable(false);//直接收起输入框
                    v.setFocusableInTouchMode(true);
                    //使输入框可重新获取焦点
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//关闭键盘
                }
            }
        }
        // The event is always passed on, so the tapped view still receives the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here by finishing directly; returning true stops the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            mContext.overridePendingTransition(R.anim.right_exit_start, R.anim.right_exit_end);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Each finish, including those made by nextActivity and setActivityResult, plays the
        // right-exit animation through mContext.
        super.finish();

        mContext.overridePendingTransition(R.anim.right_exit_start, R.anim.right_exit_end);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings and drops the self-reference set in onCreate.
        mBinder.unbind();
        mContext = null;
    }

    @Override
    public void nextActivity(Class<?> clazz, boolean isClose) {
        Intent intent = new Intent(this, clazz);
        nextActivity(intent, isClose);
    }

    @Override
    public void nextActivity(Intent intent, boolean isClose) {
        startActivity(intent);
        // With isClose, the current activity finishes after starting the next one, so it leaves
        // the back stack.
        if (isClose) finish();
        overridePendingTransition(R.anim.right_enter_start, R.anim.right_enter_end);
    }

    @Override
    public void nextActivity(Intent intent, int requestCode) {
        // The result comes back to onActivityResult, which here only defers to the superclass.
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.right_enter_start, R.anim.right_enter_end);
    }

    @Override
    public void nextActivity(Class<?> clazz, int flag) {
        Intent intent = new Intent(this, clazz);
        // setFlags replaces any flags on the new intent rather than adding to them, for example
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(flag);
        startActivity(intent);
        overridePendingTransition(R.anim.right_enter_start, R.anim.right_enter_end);
    }

    @Override
    public void setActivityResult(int i, Intent intent) {
        // The result is set before finishing so that the caller's onActivityResult receives it.
        setResult(i, intent);
        finish();
        overridePendingTransition(R.anim.right_enter_start, R.anim.right_enter_end);
    }
}
