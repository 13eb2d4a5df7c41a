/*
 * Gives fragments the same BaseView contract. onCreate caches the host as a BaseActivity and calls
 * initWindows. onCreateView inflates getLayId, binds the views and calls initView.
 * onActivityCreated then loads the saved login data and runs initData, adapter and listener. The
 * navigation helpers start activities from the fragment but finish and animate through the host
 * activity.
 */
package com.peltavio.xxy.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peltavio.xxy.R;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.utils.SPUtils;

public abstract class BaseFragment extends Fragment implements BaseView {
    protected Unbinder mBinder;
    public BaseActivity mContext;
    public LoginBean loginBean;
    public String TAG = this.getClass().getName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a BaseActivity; any other host fails here with a
        // ClassCastException.
        mContext = (BaseActivity) getActivity();

        initWindows();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayId(), container, false);
        mBinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Login data and the data hooks run after the host activity is created, so initData can
        // rely on views from initView and on the host's state.
        loginBean = SPUtils.getInstance().getData(mContext, "userInfo", LoginBean.class);
        initData();
        adapter();
        listener();
    }

    protected abstract void listener();

    @Override
    public void nextActivity(Class<?> clazz, boolean isClose) {
        Intent intent = new Intent(mContext, clazz);
        nextActivity(intent, isClose);
    }

    @Override
    public void nextActivity(Intent intent, boolean isClose) {
        startActivity(intent);
        if (isClose) mContext.finish();
        mContext.overridePendingTransition(R.anim.right_enter_start, R.anim.right_enter_end);

    }

    @Override
    public void nextActivity(Intent intent, int requestCode) {
        // Fragment.startActivityForResult delivers the result to this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
        mContext.overridePendingTransition(R.anim.right_enter_start, R.anim.right_enter_end);
    }

    @Override
    public void nextActivity(Class<?> clazz, int flag) {
        Intent intent = new Intent(mContext, clazz);
        intent.setFlags(flag);
        startActivity(intent);
        mContext.overridePendingTransition(R.anim.right_enter_start, R.anim.right_enter_end);
    }

    @Override
    public void setActivityResult(int i, Intent intent) {
        mContext.setResult(i, intent);
        mContext.finish();
        mContext.overridePendingTransition(R.anim.right_enter_start, R.anim.right_enter_end);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBinder = null;
    }
}
