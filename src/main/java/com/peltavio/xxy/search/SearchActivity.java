/*
 * Sets up the search screen: it supplies the layout, shows the back button and bottom view with a
 * white status bar and background, then hands list setup, listeners and the hot-search request to
 * a SearchPresenter.
 */
package com.peltavio.xxy.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

/**
 * 搜索首页
 */
public class SearchActivity extends BaseActivity {

    SearchPresenter mPresenter;
    /**
     * Search-type codes: 0 for video, 1 for course, 2 for book. They are not read within this
     * class.
     */
    public static final int Search_Type_Video = 0;
    public static final int Search_Type_Course = 1;
    public static final int Search_Type_Book = 2;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.rv_def)
    RecyclerView rv_def;

    @Override
    public int getLayId() {
        return R.layout.activity_search;
    }


    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        getWindow().getDecorView().setBackgroundResource(R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
        // The presenter receives only mContext, not any of the bound views.
        mPresenter = new SearchPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.getHotList();
    }
}
