/*
 * A screen that lists medical books, reusing the video-course module layout, with its list views
 * bound by ButterKnife. initData sets the header text and visibility, then builds a
 * MedicalBookListPresenter. That presenter does the real work in a fixed order: it sets up
 * optional point tracking, wires adapters, then listeners, then loads departments and the first
 * page of books. A payment result coming back from AliPayActivity makes the presenter reload its
 * list data.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class MedicalBookListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.rv_top)
    RecyclerView rv_top;
    @BindView(R.id.rv_title)
    RecyclerView rv_title;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.rv_km)
    RecyclerView rv_km;
    @BindView(R.id.rv_type)
    RecyclerView rv_type;
    @BindView(R.id.tv_search)
    TextView tv_search;

    MedicalBookListPresenter mPresenter;

    @Override
    public int getLayId() {
        // A layout shared with the video course module; this screen changes its text and
        // visibility below.
        return R.layout.activity_video_coure_book_module;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
        tv_title.setText("医学图书");
        tv_search.setText("请输入图书名称进行搜索");
        rv_top.setVisibility(View.VISIBLE);

        // The presenter must exist before any of the calls below, and the later calls depend on
        // setAdapter having run first.
        mPresenter = new MedicalBookListPresenter(mContext);

        // The three point fields are not declared here, so they come from the superclass. Tracking
        // is turned on only when all three are non-empty; if any one is null or "",
        // isNeedPointEvent is false and the presenter gets no point data.
        if (!TextUtils.isEmpty(point_id)
                && !TextUtils.isEmpty(point_type)
                && !TextUtils.isEmpty(point_type_detail)) {
            isNeedPointEvent = true;
            mPresenter.setPointEvent(point_id, point_type, point_type_detail);
        } else {
            isNeedPointEvent = false;
        }

        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.getBookDepartment();
        // The first list request, with the exact argument values the presenter receives before any
        // user filter is chosen.
        mPresenter.getBookListData("", 0, "-1", 0, "-1");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match AliPayActivity's constants. Any
        // other result, such as a cancelled return, leaves the list untouched.
        if(requestCode == AliPayActivity.Pay_request && resultCode == AliPayActivity.Pay_result){
            mPresenter.getByBookListData();
        }
    }
}
