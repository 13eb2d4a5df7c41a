/*
 * Shows the details of one order: it supplies the layout and hands setup and lifecycle events to
 * an OrderDetailPresenter. initData creates the presenter with mContext, runs its initData,
 * setAdapter and setOnListener in that order, and then sets the status bar to white.
 * onActivityResult, onStart and onStop call super first and then forward to the presenter. The
 * @BindView fields name the layout's views by id; OrderDetailActivity_ViewBinding fills and clears
 * them.
 */
package com.peltavio.xxy.main.my.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.card_view_top)
    CardView cardViewTop;
    @BindView(R.id.card_view_bottom)
    CardView cardViewBottom;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.con_layout_wait)
    ConstraintLayout conLayoutWait;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_num_2)
    TextView tvNum2;
    @BindView(R.id.tv_price_total)
    TextView tvPriceTotal;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_pay2)
    TextView tvPay2;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    /**
     * These two fields take the tv_invoice_title and tv_invoice ids, not ids matching their field
     * names.
     */
    @BindView(R.id.tv_invoice_title)
    TextView tv_time_title;
    @BindView(R.id.tv_invoice)
    TextView tv_time;
    @BindView(R.id.view_line2)
    View viewLine2;
    /**
     * Set only in initData; the lifecycle forwarders below dereference it, so they need initData
     * to have run first.
     */
    OrderDetailPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initData() {
        // The presenter is built before the status-bar call, and its three setup calls keep this
        // order.
        mPresenter = new OrderDetailPresenter(mContext);
        mPresenter.initData();
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        StatusBarUtil.setStatusBarMode(this,true, R.color.color_white);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the presenter only after the base class has handled them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }


}
