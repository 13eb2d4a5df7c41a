/*
 * Drives the order detail screen: initData reads the MyOrderBean passed in the intent under "data"
 * and fills in the prices, title and times, and setAdapter switches the views between unpaid, paid
 * and closed by the order status. For an unpaid order, onStart starts a one-second countdown to
 * the payment deadline that closes the order when it ends, and onStop cancels it. The pay buttons
 * open AliPayActivity for a result, and onActivityResult marks the order paid. Cancelling, or the
 * countdown running out, calls kcCloseOrder, which updates the shared bean and re-renders on
 * success. Every later method reads bean, so initData must run first.
 */
package com.peltavio.xxy.main.my.order;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.alipay.bean.PayBean;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.my.order.bean.MyOrderBean;
import com.peltavio.xxy.net.api.PayService;
import com.peltavio.xxy.net.req.PayReq;
import com.peltavio.xxy.utils.CardUtils;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 订单详情
 */
public class OrderDetailPresenter extends BasePresenter {

    /**
     * The owning screen, cast from the Activity given to the constructor; its views are written
     * directly, so any other Activity type makes the constructor throw ClassCastException.
     */
    protected OrderDetailActivity mContext;
    /**
     * Request code for the payment screen; onActivityResult acts only when the reply carries this
     * code.
     */
    public static int reqCode = 1;//请求码
    public static int resPoseCode = AliPayActivity.Pay_result;//响应码: the payment screen answers Pay_result when paid

    /**
     * The order on screen; its status, kc_price and pay time are changed in place by initData,
     * kcCloseOrder and onActivityResult, and pay() sends the changed values on.
     */
    MyOrderBean bean;
    /**
     * The single unpaid-order countdown; downTime replaces it, and the paid, closed and onStop
     * paths cancel it.
     */
    CountDownTimer countDownTimer = null;

    public OrderDetailPresenter(Activity mActivity) {
        super(mActivity);
        mContext = (OrderDetailActivity) mActivity;
    }

    protected void initData() {
        bean = (MyOrderBean) mContext.getIntent().getSerializableExtra("data");
        // Without the order nothing can be shown, so the screen closes and bean stays null.
        if (bean == null) {
            ToastUtil.toastCenter(mContext, "没有获取到数据稍后再试！");
            mContext.finish();
            return;
        }
        Logcat.e(TAG, "" + bean);
        CardUtils.setCardShadowColor(mContext.cardViewTop, mContext.getResources().getColor(R.color.color_blue_178), mContext.getResources().getColor(R.color.color_blue_178));
        CardUtils.setCardShadowColor(mContext.cardViewBottom, mContext.getResources().getColor(R.color.color_blue_178), mContext.getResources().getColor(R.color.color_blue_178));
        mContext.title.setText("订单详情");
        mContext.iv_back.setVisibility(View.VISIBLE);
        mContext.iv_back.setOnClickListener(v -> mContext.finish());

        if (bean.getKc_image_url() != null) {
            Glide.with(mContext).load(bean.getKc_image_url()).into(mContext.ivPhoto);
        }
        // The order subject wins over the course title when it is present.
        if (TextUtils.isEmpty(bean.getOrder_subject())) {
            mContext.tvName.setText(bean.getKc_title());
        } else {
            mContext.tvName.setText(bean.getOrder_subject());
        }

        mContext.tvPrice.setText("￥" + bean.getDisCountPrice());
        mContext.tvPriceOld.setText("￥" + bean.getKc_sprice());
        // Raises the total to the discounted price so the saving shown is never negative: with
        // kc_price 99 and a discount price of 79 the total reads ￥99 and the line reads -￥20.00,
        // while a discount price of 120 lifts the total to 120 and reads -￥0.00.
        if (bean.getDisCountPrice() > bean.getKc_price()) {
            bean.setKc_price(bean.getDisCountPrice());
        }
        mContext.tvPriceTotal.setText("￥" + bean.getKc_price());
        // The pattern #0.00 keeps two decimals and a leading zero, so 0.5 becomes 0.50.
        String s = new DecimalFormat("#0.00").format((bean.getKc_price() - bean.getDisCountPrice()));
        mContext.tvFreight.setText("-￥" + s);

        mContext.tvPayPrice.setText("￥" + bean.getDisCountPrice());
        mContext.tvOrderNum.setText("" + bean.getOutTradeNo());
        mContext.tvCreateTime.setText("" + Utils.UTCTimeToBeijing(bean.getCreateTime()));
    }

    @Override
    public void setAdapter() {
        // Status 0 is unpaid, 1 paid and 3 closed; any other value, such as the 4 set after a
        // delete, leaves the views as they were.
        if (bean.getStatus() == 0) {//待付款
            mContext.ivFinish.setVisibility(View.INVISIBLE);
            mContext.tvFinish.setVisibility(View.GONE);
            mContext.conLayoutWait.setVisibility(View.VISIBLE);

            mContext.tvCancel.setVisibility(View.VISIBLE);
            mContext.tvPay.setVisibility(View.VISIBLE);
            mContext.viewLine2.setVisibility(View.VISIBLE);
            mContext.tv_time_title.setVisibility(View.GONE);
            mContext.tv_time.setVisibility(View.GONE);
        } else if (bean.getStatus() == 1) {//已付款
            mContext.ivFinish.setVisibility(View.VISIBLE);
            mContext.tvFinish.setVisibility(View.VISIBLE);
            mContext.tvFinish.setText("交易完成");
            mContext.conLayoutWait.setVisibility(View.GONE);

            mContext.tvCancel.setVisibility(View.GONE);
            mContext.tvPay.setVisibility(View.GONE);
            mContext.viewLine2.setVisibility(View.GONE);

            mContext.tv_time_title.setVisibility(View.VISIBLE);
            mContext.tv_time.setVisibility(View.VISIBLE);
            mContext.tv_time.setText(Utils.UTCTimeToBeijing(bean.getPayTime()));
            // Stops the unpaid countdown so its onFinish cannot close a paid order.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

        } else if (bean.getStatus() == 3) {//已取消
            mContext.ivFinish.setVisibility(View.VISIBLE);
            mContext.tvFinish.setVisibility(View.VISIBLE);
            mContext.tvFinish.setText("已关闭");
            mContext.conLayoutWait.setVisibility(View.GONE);

            mContext.tvCancel.setVisibility(View.GONE);
            mContext.tvPay.setVisibility(View.GONE);
            mContext.viewLine2.setVisibility(View.GONE);
            // A closed order must not keep a countdown running, because its end would send the
            // close request again.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            mContext.tv_time_title.setVisibility(View.GONE);
            mContext.tv_time.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnListener() {
        // Status 3 asks the server to close the order, the same request the countdown sends when
        // it runs out.
        mContext.tvCancel.setOnClickListener(v -> {//待付款取消订单
            kcCloseOrder(bean, 3);
        });

        mContext.tvPay.setOnClickListener(v -> {//待付款
            pay();
        });

        mContext.tvPay2.setOnClickListener(v -> {//待付款
            pay();
        });
    }

    /**
     * Hands the order to the payment screen; the price is kc_price as possibly raised by initData,
     * the payType field takes the remark while the pay_type extra takes the order code, and kcId
     * is fixed at "-1".
     */
    public void pay() {
        Intent intent_order = new Intent(mContext, AliPayActivity.class);
        PayBean payBean = new PayBean();
        payBean.setID(bean.getID() + "");
        payBean.setTitle(bean.getKc_title());
        payBean.setFm_url(bean.getKc_image_url());
        payBean.setPrice(bean.getKc_price());
        payBean.setsPrice(bean.getKc_sprice());
        payBean.setDisCountPrice(bean.getDisCountPrice());
        payBean.setPayType(bean.getRemark());
        payBean.setKcId("-1");
        intent_order.putExtra("data", payBean);
        intent_order.putExtra("pay_type", bean.getOrder_code());
        // Started for a result under reqCode so that onActivityResult can recognise the reply.
        mContext.nextActivity(intent_order, reqCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, such as backing out of payment, leaves the order
        // unpaid.
        if (requestCode == reqCode && resultCode == resPoseCode) {
            bean.setStatus(1);
            // paid now: the unpaid order was loaded without a PayTime, which the paid state shows
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // The pattern ends in a literal Z, so the clock must be formatted in UTC for that
            // suffix to hold.
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            bean.setPayTime(utc.format(new Date()));
            setAdapter();
        }
    }

    /**
     * payStatus 3 cancels the order and 4 deletes it; any other value still sends the request but
     * changes no state on success.
     */
    public void kcCloseOrder(MyOrderBean bean, int payStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("payStatus", payStatus);
        map.put("ID", bean.getID());
        // The loading dialog stays up for the request and is dismissed in both callbacks.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        PayReq.getInstance().getService(PayService.class).kcCloseOrder(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean result) {
                        dialog.dismiss();
                        // Only the 200 reply updates bean and re-renders, and the new status lets
                        // setAdapter hide the pay buttons.
                        if (result.getStatus().equals("200")) {
                            if (payStatus == 3) {
                                ToastUtil.toastCenter(mContext, "订单取消成功");
                                bean.setStatus(3);
                            } else if (payStatus == 4) {
                                ToastUtil.toastCenter(mContext, "订单删除成功");
                                bean.setStatus(4);
                            }
                            setAdapter();
                        } else if (result.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, "" + result.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A network failure changes nothing, so the order keeps its state and the
                        // request can be tried again.
                        dialog.dismiss();
                    }
                }));
    }

    public void onStart() {
        // Only unpaid orders count down. The remaining time is the deadline minus now, both
        // written in the same date pattern and parsed back to millis, so it has whole-second
        // precision. A deadline 30 minutes ahead gives 1,800,000 ms; one that has already passed
        // gives zero or less, and the timer then finishes at once and closes the order.
        if (bean.getStatus() == 0) {
            downTime(Utils.StringToLong(Utils.UTCTimeToBeijing(bean.getPay_out_time()), "yyyy-MM-dd HH:mm:ss")
                    - Utils.StringToLong(Utils.getSystem(), "yyyy-MM-dd HH:mm:ss"), mContext.tvTime);
        }
    }

    public void onStop() {
        // Stopping the timer while the screen is hidden loses nothing, as onStart rebuilds it from
        // the fixed deadline.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 订单未支付的倒计时
     */
    public void downTime(long time, TextView time_show) {
        // Cancels any earlier timer so that repeated onStart calls never leave two running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second, and each tick shows the remaining time as text from
        // Utils.LongToHMS2.
        countDownTimer = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {
                time_show.setEnabled(false);
                String hms = Utils.LongToHMS2(millisUntilFinished);
                time_show.setText(hms);
            }

            public void onFinish() {
                // At the deadline the order is closed on the server as a cancel with status 3.
                kcCloseOrder(bean, 3);
            }

        }.start();
    }
}
