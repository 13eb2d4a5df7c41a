/*
 * Backs a payment screen. BaseActivity takes the layout from getLayId and runs initData for setup,
 * while ButterKnife fills the @BindView fields from that layout through
 * AliPayActivity_ViewBinding. initData passes the inherited tracking identifiers to an
 * AliPayPresenter, which then sets up its adapter and listeners on this activity's context. When a
 * purchase outcome is known, updatePointEvent rewrites the inherited tracking fields to the paid
 * or unpaid variant and reports them through PointEventUtils. The fields point_id,
 * point_type_detail and pointName are shared by initData, updatePointEvent and setPointEvent, so
 * their values at call time decide what is reported.
 */
package com.peltavio.xxy.alipay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.Utils;

public class AliPayActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.view_bottom)
    View view_bottom;
    /**
     * Field names need not match ids: this field is bound to R.id.iv_photo, tv_pay_title to
     * R.id.tv_name and tv_sPrice to R.id.tv_price_old.
     */
    @BindView(R.id.iv_photo)
    ImageView iv_fm;
    @BindView(R.id.tv_name)
    TextView tv_pay_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_price_old)
    TextView tv_sPrice;
    @BindView(R.id.tv_price_total)
    TextView tv_price_total;
    @BindView(R.id.tv_freight)
    TextView tv_freight;
    @BindView(R.id.tv_freight_title)
    TextView tv_freight_title;
    @BindView(R.id.iv_freight_title)
    ImageView iv_freight_title;
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    @BindView(R.id.c_layout_zfb)
    ConstraintLayout c_layout_zfb;
    @BindView(R.id.c_layout_wx)
    ConstraintLayout c_layout_wx;
    @BindView(R.id.iv_zfb_sel)
    ImageView iv_zfb_sel;
    @BindView(R.id.iv_wx_sel)
    ImageView iv_wx_sel;
    @BindView(R.id.tv_read_pay)
    TextView tv_read_pay;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_num_2)
    TextView tv_num_2;
    @BindView(R.id.tv_num)
    TextView tv_num;
    
    /**
     * Assigned only in initData, so it is null before that runs.
     */
    private AliPayPresenter mPresenter;

    /**
     * These are static and not final, so both values are shared by every instance and can be
     * reassigned.
     */
    public static int Pay_request = 2000, Pay_result = 2001;

    @Override
    public int getLayId() {
        return R.layout.activity_alipay;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(mContext, true, R.color.color_white);
        mPresenter = new AliPayPresenter(mContext);
        // Java passes string references by value, so later reassignments of these fields in
        // updatePointEvent do not change the arguments the presenter received here.
        mPresenter.setPointEvent(point_id, point_type, point_type_detail);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        // Set only after the presenter is wired; updatePointEvent sets it back to false before
        // reporting.
        isNeedPointEvent = true;
    }

    /**
     * Finds the group that holds the current point_type_detail, then uses isPaid to choose that
     * group's paid or unpaid point_id, key and pointName. Example: with point_type_detail
     * "kslx:byfw:sp:ljgm" and isPaid true, the fields become "19", "kslx:byfw:sp:ygm" and
     * "视频-已购买". If no group matches, the fields keep their values and are reported unchanged.
     */
    public void updatePointEvent(boolean isPaid) {
        // Both keys of a group are accepted, so a second call after a rewrite still lands in the
        // same group.
        if ("new_kcsyjn_sjnr_ljgm_wgm".equals(point_type_detail) || "new_kcsyjn_sjnr_ljgm_ygm".equals(point_type_detail)) {
            if (isPaid) {
                point_id = "60";
                point_type_detail = "new_kcsyjn_sjnr_ljgm_ygm";//立即购买已购买
                pointName = "三基内容讲解及题库训练-立即购买-已购买";
            } else {
                point_id = "61";
                point_type_detail = "new_kcsyjn_sjnr_ljgm_wgm";//立即购买未购买
                pointName = "三基内容讲解及题库训练-立即购买-未购买";
            }
        } else if ("new_kcsyjn_jkxj_ljgm_ygm".equals(point_type_detail) || "new_kcsyjn_jkxj_ljgm_wgm".equals(point_type_detail)) {
            if (isPaid) {
                point_id = "62";
                point_type_detail = "new_kcsyjn_jkxj_ljgm_ygm";//健康宣教
                pointName = "健康宣教与护理方案指南-立即购买-已购买";
            } else {
                point_id = "63";
                point_type_detail = "new_kcsyjn_jkxj_ljgm_wgm";//健康宣教
                pointName = "健康宣教与护理方案指南-立即购买-未购买";
            }
        } else if ("new_kcsyjn_syjn_ljgm_ygm".equals(point_type_detail) || "new_kcsyjn_syjn_ljgm_wgm".equals(point_type_detail)) {
            if (isPaid) {
                point_id = "64";
                point_type_detail = "new_kcsyjn_syjn_ljgm_ygm";//实用技术操作指南
                pointName = "实用技术操作指南-立即购买-已购买";
            } else {
                point_id = "65";
                point_type_detail = "new_kcsyjn_syjn_ljgm_wgm";//实用技术操作指南
                pointName = "实用技术操作指南-立即购买-未购买";
            }
        } else if ("new_kcsyjn_xjk_ljgm_ygm".equals(point_type_detail) || "new_kcsyjn_xjk_ljgm_wgm".equals(point_type_detail)) {
            if (isPaid) {
                point_id = "66";
                point_type_detail = "new_kcsyjn_xjk_ljgm_ygm";//护理小讲课
                pointName = "护理小讲课-立即购买-已购买";
            } else {
                point_id = "67";
                point_type_detail = "new_kcsyjn_xjk_ljgm_wgm";//护理小讲课
                pointName = "护理小讲课-立即购买-未购买";
            }
        } else if ("kslx:byfw:sp:wgm".equals(point_type_detail) || "kslx:byfw:sp:ljgm".equals(point_type_detail) || "kslx:byfw:sp:ygm".equals(point_type_detail)) {
            if (isPaid) {
                point_id = "19";
                point_type_detail = "kslx:byfw:sp:ygm";//视频
                pointName = "视频-已购买";
            } else {
                point_id = "18";
                point_type_detail = "kslx:byfw:sp:wgm";//视频
                pointName = "视频-未购买";
            }
        } else if ("kslx:byfw:kj:wgm".equals(point_type_detail) || "kslx:byfw:kj:ygm".equals(point_type_detail)) {
            if (isPaid) {
                point_id = "35";
                point_type_detail = "kslx:byfw:kj:ygm";//课件
                pointName = "课件-已购买";
            } else {
                point_id = "34";
                point_type_detail = "kslx:byfw:kj:wgm";//课件
                pointName = "课课件-未购买";
            }
        } else if ("kslx:byfw:yyts:wgm".equals(point_type_detail) || "kslx:byfw:yytsj:ygm".equals(point_type_detail)) {
            if (isPaid) {
                point_id = "51";
                point_type_detail = "kslx:byfw:yytsj:ygm";//医学图书
                pointName = "医学图书-已购买";
            } else {
                point_id = "50";
                point_type_detail = "kslx:byfw:yyts:wgm";//医学图书
                pointName = "医学图书-未购买";
            }
        } else if ("new_kcsyjn_sjsjssl_ljgm_wgm".equals(point_type_detail) || "new_kcsyjn_sjsjssl_ljgm_ygm".equals(point_type_detail)) {
            if (isPaid) {
                point_id = "120";
                point_type_detail = "new_kcsyjn_sjsjssl_ljgm_ygm";//三基试卷随时练
                pointName = "三基试卷随时练-立即购买-已购买";
            } else {
                point_id = "121";
                point_type_detail = "new_kcsyjn_sjsjssl_ljgm_wgm";//三基试卷随时练
                pointName = "三基试卷随时练-立即购买-未购买";
            }
        }
        // Cleared whether or not a group matched.
        isNeedPointEvent = false;
        // Reports the fields, whether rewritten or not, together with the inherited sourceType.
        setPointEvent(point_id, point_type, point_type_detail, sourceType, pointName);
    }

    /**
     * Forwards the arguments to PointEventUtils.pointEvent along with the inherited loginBean,
     * enterActivityTime and Utils.getSystem(). The parameters shadow the inherited fields of the
     * same names.
     */
    public void setPointEvent(String point_id, String point_type, String point_type_detail, String sourceType, String pointName) {
        PointEventUtils.pointEvent(loginBean, point_id, point_type, point_type_detail, enterActivityTime, Utils.getSystem(), sourceType, pointName);
    }
}
