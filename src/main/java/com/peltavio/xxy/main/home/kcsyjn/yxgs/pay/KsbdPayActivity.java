package com.peltavio.xxy.main.home.kcsyjn.yxgs.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.Utils;

/**
 * Pay confirmation for 影像高手 (yxgs), 影像高高手 (yxggs) and 论文辅导班 (lwfdb): the item, its
 * expiry and price, Alipay or WeChat, and the earlier purchases of the same kind. A paid order
 * ends the screen with AliPayActivity.Pay_result.
 */
public class KsbdPayActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.tv_pay_title)
    TextView tv_pay_title;
    @BindView(R.id.tv_pay_km)
    TextView tv_pay_km;
    @BindView(R.id.tv_pay_km_time)
    TextView tv_pay_km_time;
    @BindView(R.id.c_layout_zfb)
    ConstraintLayout c_layout_zfb;
    @BindView(R.id.c_layout_wx)
    ConstraintLayout c_layout_wx;
    @BindView(R.id.iv_zfb_sel)
    ImageView iv_zfb_sel;
    @BindView(R.id.iv_wx_sel)
    ImageView iv_wx_sel;
    @BindView(R.id.rv_history_home)
    RecyclerView rv_history_home;
    @BindView(R.id.tv_read_pay)
    TextView tv_read_pay;
    @BindView(R.id.tv_pay)
    TextView tv_pay;

    private KsbdPayPresenter mPresenter;

    /**
     * Same code as AliPayActivity.Pay_request, which the calling screens test in onActivityResult.
     */
    public static final int Pay_request = 2000;

    @Override
    public int getLayId() {
        return R.layout.activity_ksbd_pay;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(mContext, true, R.color.color_white);
        mPresenter = new KsbdPayPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.getYXPayDetail();
        isNeedPointEvent = true;
    }

    /**
     * Switches the tracking point to the paid or unpaid variant of "立即购买" for yxgs and yxggs and
     * sends it. Other pay types come without tracking extras, so nothing is sent for them.
     */
    public void updatePointEvent(boolean isPaid, String payType) {
        if ("yxgs".equals(payType)) {
            if (isPaid) {
                point_id = "90";
                point_type_detail = "new_kcsyjn_xxgs_ljgm_ygm";
                pointName = "影像高手-立即购买-已购买";
            } else {
                point_id = "91";
                point_type_detail = "new_kcsyjn_xxgs_ljgm_wgm";
                pointName = "影像高手-立即购买-未购买";
            }
        } else if ("yxggs".equals(payType)) {
            if (isPaid) {
                point_id = "103";
                point_type_detail = "new_kcsyjn_xxggs_ljgm_ygm";
                pointName = "影像高高手-立即购买-已购买";
            } else {
                point_id = "104";
                point_type_detail = "new_kcsyjn_xxggs_ljgm_wgm";
                pointName = "影像高高手-立即购买-未购买";
            }
        }
        isNeedPointEvent = false;
        if (!TextUtils.isEmpty(point_id)) {
            PointEventUtils.pointEvent(loginBean, point_id, point_type, point_type_detail, enterActivityTime, Utils.getSystem(), sourceType, pointName);
        }
    }
}
