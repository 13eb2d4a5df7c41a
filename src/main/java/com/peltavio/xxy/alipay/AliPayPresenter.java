/*
 * Drives an order confirmation screen. It reads the purchased item, category code and flags from
 * the launching Intent, fills the screen's price and payment-method views, and wires the pay
 * button. The pay click picks a route from the item's kcId and the category. Chapter orders go
 * straight to kcKeepAlipay, yxgs, yxggs and paper go straight to get_zfb or get_wx, and all other
 * categories first run kcCheckOrder, which can lead on to kcKeepAlipay or kcCheckPayOrder and from
 * there to get_zfb or get_wx. Server replies feed pay_zfb, which runs the Alipay PayTask on a
 * worker thread and posts back through mHandler, or pay_wx, which sends a WeChat request with a
 * callback. The isZFB flag is shared state that each step reads to choose the channel, and both
 * success paths report through updatePointEvent, set the activity result and finish.
 */
package com.peltavio.xxy.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.bean.PayBean;
import com.peltavio.xxy.alipay.bean.WXResultBean;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.my.order.MyOrderActivity;
import com.peltavio.xxy.net.api.PayService;
import com.peltavio.xxy.net.req.PayReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.wxapi.WXPayEntryActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class AliPayPresenter extends BasePresenter {
    /**
     * Cast from the Activity passed to the constructor, so the presenter only works when it is
     * created by an AliPayActivity; every view, dialog and result call goes through it.
     */
    private AliPayActivity mContext;
    /**
     * Taken from the Intent's "data" extra; when it is null, setAdapter leaves all order views
     * unfilled.
     */
    private PayBean payBean;
    /**
     * Category code from the "pay_type" extra; it is sent as order_code or orderCode, chooses the
     * orderSubject prefix and decides which route the pay button takes.
     */
    private String payType = "";
    /**
     * Starts as Alipay; changed by the two method rows and by a fixed pay type in PayBean, and
     * read again inside server callbacks, so the value at reply time picks the channel.
     */
    private boolean isZFB = true;//是否是支付宝方式
    /**
     * Forwarded as the isEight request parameter by get_zfb and get_wx.
     */
    private String isEight = "1";
    protected String point_id = "",point_type = "",point_type_detail = "";//打点需要的字段
    /**
     * The initial 0 is always replaced in the constructor, which defaults the extra to 1; only the
     * paper category sends it.
     */
    private int num=0;//试卷练习购买份数
    /**
     * Defaults to 1 when the extra is missing; like num, it is added to the request only for the
     * paper category.
     */
    private int genreId=1;//题库类型
    /**
     * Reads every Intent extra once, so later changes to the Intent have no effect on this
     * presenter.
     */
    public AliPayPresenter(Activity context) {
        super(context);
        mContext = (AliPayActivity) context;
        payBean = (PayBean) context.getIntent().getSerializableExtra("data");
        payType = context.getIntent().getStringExtra("pay_type");
        isEight = context.getIntent().getStringExtra("is_eight");
        num = context.getIntent().getIntExtra("num",1);
        genreId = context.getIntent().getIntExtra("genreId",1);
        // getStringExtra returns null for a missing extra, and without this reset "" + isEight in
        // the click handler would send the text "null" instead of "1".
        if (isEight == null)
            isEight = "1";
    }

    public void setPointEvent(String point_id,String point_type,String point_type_detail){
        this.point_id = point_id;
        this.point_type = point_type;
        this.point_type_detail = point_type_detail;
    }
    /**
     * Fills the order summary and sets the initial method choice; it must run before the listeners
     * are used, because it may raise the price and fix isZFB.
     */
    @Override
    public void setAdapter() {
        mContext.iv_back.setVisibility(View.VISIBLE);
        mContext.view_bottom.setVisibility(View.VISIBLE);
        mContext.tv_title.setText("确认订单");
        if (payBean != null){
            Glide.with(mContext).load(payBean.getFm_url()).into(mContext.iv_fm);//封面
            mContext.tv_pay_title.setText(payBean.getTitle());//标题
            // Raises the price to the discount price when it is lower, so the difference shown
            // below is never negative; for example, price 80 with discount price 100 becomes 100,
            // and the difference reads "0.00".
            if (payBean.getPrice() < payBean.getDisCountPrice())
                payBean.setPrice(payBean.getDisCountPrice());
            mContext.tv_price.setText("￥"+payBean.getPrice());//原价
            mContext.tv_sPrice.setText("￥"+payBean.getsPrice());//市场价
            mContext.tv_num_2.setText(""+payBean.getNum());//购买数量
            mContext.tv_num.setText("X"+payBean.getNum());//课程数量
            mContext.tv_price_total.setText("￥"+payBean.getPrice());//总课程价格
            // Shows the gap between price and discount price to two decimals; for example, 120
            // minus 99.5 formats as "20.50" and is displayed as "-￥20.50".
            String freight = new DecimalFormat("#0.00").format( payBean.getPrice() - payBean.getDisCountPrice());//运费
            mContext.tv_freight.setText("-￥"+freight);//toDo 运费内容和显示
            mContext.tv_pay_price.setText("￥"+payBean.getDisCountPrice());//实际支付价格
            mContext.tv_read_pay.setText("￥"+payBean.getDisCountPrice());

            // With no fixed pay type, both rows stay visible and isZFB keeps its default; a
            // recognized fixed type hides the other row and forces the flag, and any other string
            // changes neither.
            if (payBean.getPayType() == null){
                mContext.c_layout_zfb.setVisibility(View.VISIBLE);
                mContext.c_layout_wx.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.equals(payBean.getPayType(),"学习云支付宝支付")){
                    mContext.c_layout_zfb.setVisibility(View.VISIBLE);
                    mContext.c_layout_wx.setVisibility(View.GONE);
                    isZFB = true;
                } else if (TextUtils.equals(payBean.getPayType(),"学习云微信支付")){
                    mContext.c_layout_zfb.setVisibility(View.GONE);
                    mContext.c_layout_wx.setVisibility(View.VISIBLE);
                    isZFB = false;
                }
            }

            // Draws the selected and unselected icons from isZFB, using the same image pairs that
            // the row click listeners apply.
            if (isZFB){
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_sel)).into(mContext.iv_zfb_sel);
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_nor)).into(mContext.iv_wx_sel);
            }else {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_nor)).into(mContext.iv_zfb_sel);
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_sel)).into(mContext.iv_wx_sel);
            }
        }
    }

    @Override
    public void setOnListener() {
        // Back simply finishes the activity, so no activity result is set.
        mContext.iv_back.setOnClickListener(v -> mContext.finish());
        mContext.c_layout_zfb.setOnClickListener(v -> {
            isZFB = true;
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_sel)).into(mContext.iv_zfb_sel);
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_nor)).into(mContext.iv_wx_sel);
        });
        mContext.c_layout_wx.setOnClickListener(v -> {
            isZFB = false;
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_nor)).into(mContext.iv_zfb_sel);
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_sel)).into(mContext.iv_wx_sel);
        });
        // A kcId of "-1" skips every check and requests payment data for the existing order ID.
        mContext.tv_pay.setOnClickListener(v -> {
            if (TextUtils.equals(payBean.getKcId(),"-1"))
                kcKeepAlipay();//章节支付
            else if (TextUtils.equals(payType,"yxgs") || TextUtils.equals(payType,"yxggs")){//影像高手、高高手支付
                if (isZFB) {
                    get_zfb("" + isEight);//支付宝
                } else {
                    get_wx("" + isEight);//微信
                }
            }else if (TextUtils.equals(payType,"paper")){//三基试卷
                if (isZFB) {
                    get_zfb("" + isEight);//支付宝
                } else {
                    get_wx("" + isEight);//微信
                }
            }else {//开通时候的操作：先校验
                kcCheckOrder();
            }

        });
        // After setAdapter's adjustment, price is never below discount price, so the second
        // message appears only when the two are equal.
        mContext.tv_freight_title.setOnClickListener(v -> {//运费解释
            if (payBean.getPrice() > payBean.getDisCountPrice()){
                getFreight("本院已购买VIP优惠服务\n购买此商品享受折扣优惠");
            }else {
                getFreight("本院没有开通任何优惠服务\n购买此商品不享受任何优惠");
            }
        });
        mContext.iv_freight_title.setOnClickListener(v -> {//运费解释
            if (payBean.getPrice() > payBean.getDisCountPrice()){
                getFreight("本院已购买VIP优惠服务\n购买此商品享受折扣优惠");
            }else {
                getFreight("本院没有开通任何优惠服务\n购买此商品不享受任何优惠");
            }
        });
    }
    /**
     * Shows the explanation text in a SlipDialog notice and passes no listener.
     */
    public void getFreight(String nt){
        SlipDialog.getInstance().exitNotice(mContext,nt,null);
    }
    /**
     * 校验订单
     */
    public void kcCheckOrder(){
        Map<String,Object> map = new HashMap<>();
        map.put("userID",loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        map.put("kc_id",payBean.getKcId());
        map.put("order_code",payType);
        AlertDialog loadingDialog = SlipDialog.getInstance().loadingDialog(mContext);
        PayReq.getInstance().getService(PayService.class).kcCheckOrder(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>(){
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        loadingDialog.dismiss();
                        // Status "200" means success; "403" clears the saved userInfo and forces a
                        // new login; any other status shows the returned data as a toast.
                        if (bean.getStatus().equals("200")){
                            // The data is serialized back to JSON and parsed, only so that the
                            // hasOrder field can be read from it.
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonElement ele = parser.parse(json);
                            JsonObject obj = ele.getAsJsonObject();
                            if (obj != null) {
                                // When hasOrder is "1" and the item has no ID, the user is sent to
                                // the order list. With an ID, that existing order is paid through
                                // kcKeepAlipay. Any other value goes to kcCheckPayOrder.
                                if (obj.get("hasOrder").getAsString().equals("1")) {//存在订单、或者是重复购买
                                    if (TextUtils.isEmpty(payBean.getID()))//如果没有id，则跳转那个界面
                                        SlipDialog.getInstance().exitOnlyOk(mContext, "订单已经存在请跳转到我的订单支付", v -> {
                                            Intent intent = new Intent(mContext, MyOrderActivity.class);
                                            mContext.nextActivity(intent,true);
                                        });//跳转到我的订单
                                    else {
                                        kcKeepAlipay();
                                    }
                                } else {//第一次购买
                                    kcCheckPayOrder();
                                }

                            }
                        }else if (bean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext,
                                    mContext.getResources().getString(R.string.login_403), v -> {
                                        // NEW_TASK together with CLEAR_TASK empties the back
                                        // stack, so the user cannot return to this payment screen
                                        // without logging in again.
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                        }else {
                            ToastUtil.toastCenter(mContext,""+bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loadingDialog.dismiss();
                        Logcat.e(TAG,""+e.getMessage());
                    }
                })) ;
    }

    /**
     * 单个的校验
     */
    public void kcCheckPayOrder(){
        Map<String,Object> map = new HashMap<>();
        map.put("userID",loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        map.put("kcId",payBean.getKcId());
        map.put("order_code",payType);
        PayReq.getInstance().getService(PayService.class).kcCheckPayOrder(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>(){
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")){
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonElement ele = parser.parse(json);
                            JsonObject obj = ele.getAsJsonObject();
                            if (obj != null) {
                                if (obj.get("hasOrder").getAsString().equals("1")) {//已经购买，不用支付
                                    ToastUtil.toastCenter(mContext,"此课件已购买，无需重复购买！");
                                } else {//没有支付
                                    if (isZFB) {
                                        get_zfb("" + isEight);//支付宝
                                    } else {
                                        get_wx("" + isEight);//微信
                                    }
                                }
                            }
                        }else if (bean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext,
                                    mContext.getResources().getString(R.string.login_403), v -> {
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                        }else {
                            ToastUtil.toastCenter(mContext,""+bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG,""+e.getMessage());
                    }
                })) ;
    }

    /**
     * 保存章节
     */
    public void kcKeepAlipay(){
        Map<String,Object> map = new HashMap<>();
        map.put("userID",loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        map.put("orderId",payBean.getID());
        PayReq.getInstance().getService(PayService.class).kcKeepAlipay(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>(){
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")){
                            // String concatenation turns the data object into the order string
                            // that pay_zfb hands to the Alipay SDK.
                            String orderStr = ""+bean.getData();
                            if (isZFB) {
                                pay_zfb(orderStr);//支付宝
                            } else {//微信的支付流程
                                // The WeChat reply is turned into JSON and then mapped with the
                                // app's Gson setup into WXResultBean, whose fields pay_wx copies
                                // into the SDK request.
                                String json = Utils.ObjectToJSON(bean.getData());
                                JsonParser parser = new JsonParser();
                                JsonElement ele = parser.parse(json);
                                Gson gs = Utils.initGson();
                                JsonObject obj = ele.getAsJsonObject();
                                if (obj != null) {
                                    WXResultBean e1 =  gs.fromJson(json,WXResultBean.class);
                                    if (e1 != null)
                                        pay_wx(e1);//微信
                                }
                            }
                        }else if (bean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext,
                                    mContext.getResources().getString(R.string.login_403), v -> {
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                        }else {
                            ToastUtil.toastCenter(mContext,""+bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG,""+e.getMessage());
                    }
                })) ;
    }
    /**
     * 获取订单
     */
    public void get_zfb(String isEight){
        Map<String,Object> map = new HashMap<>();
        map.put("userID",loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        map.put("kcId",payBean.getKcId());
        map.put("hid",loginBean.getHospitalID());
        map.put("clientType","1");
        map.put("orderCode",payType);
        if ("book".equals(payType)){
            map.put("orderSubject","学习云电子书-"+payBean.getTitle());
        }else if ("kcjn".equals(payType)){
            map.put("orderSubject","学习云课程技能-"+payBean.getTitle());
        }else if ("xjk".equals(payType)){
            map.put("orderSubject","学习云小讲课-"+payBean.getTitle());
        }else if ("video".equals(payType)){
            map.put("orderSubject","学习云视频-"+payBean.getTitle());
        }else if ("course".equals(payType)){
            map.put("orderSubject","学习云课件-"+payBean.getTitle());
        }else if ("yxgs".equals(payType)){
            map.put("orderSubject","学习云影像高手-"+payBean.getTitle());
        }else if ("yxggs".equals(payType)){
            map.put("orderSubject","学习云影像高高手-"+payBean.getTitle());
        }else if ("paper".equals(payType)){
            map.put("orderSubject","学习云三基试卷随机练-"+payBean.getTitle());
            map.put("num",num);
            map.put("genreId",genreId);//题库类型
        }else if ("kcsyjn".equals(payType)){
            map.put("orderSubject","学习云课程实用讲义-"+payBean.getTitle());
        }
        // Both channels call the same kcAlipay endpoint, and payMode is what tells the server to
        // return an Alipay order string instead of WeChat parameters.
        map.put("payMode","zfb");
        map.put("isEight",isEight);
        AlertDialog loadingDialog = SlipDialog.getInstance().loadingDialog(mContext);
        PayReq.getInstance().getService(PayService.class).kcAlipay(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>(){
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        loadingDialog.dismiss();
                        Logcat.e(TAG,""+bean.getData());
                        if (bean.getStatus().equals("200")){
                            // On success the returned data is used directly as the order string
                            // for the Alipay SDK.
                            String orderStr = ""+bean.getData();
                            pay_zfb(orderStr);
                        }else if (bean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext,
                                    mContext.getResources().getString(R.string.login_403), v -> {
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                        }else {
                            ToastUtil.toastCenter(mContext,""+bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loadingDialog.dismiss();
                        Logcat.e(TAG,""+e.getMessage());
                    }
                })) ;
    }
    /**
     * Sends the same parameters as get_zfb except for payMode "wx". The reply is mapped to
     * WXResultBean and passed to pay_wx instead of being used as an order string.
     */
    public void get_wx(String isEight){
        Map<String,Object> map = new HashMap<>();
        map.put("userID",loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        map.put("kcId",payBean.getKcId());
        map.put("hid",loginBean.getHospitalID());
        map.put("clientType","1");
        map.put("orderCode",payType);
        if ("book".equals(payType)){
            map.put("orderSubject","学习云电子书-"+payBean.getTitle());
        }else if ("kcjn".equals(payType)){
            map.put("orderSubject","学习云课程技能-"+payBean.getTitle());
        }else if ("xjk".equals(payType)){
            map.put("orderSubject","学习云小讲课-"+payBean.getTitle());
        }else if ("video".equals(payType)){
            map.put("orderSubject","学习云视频-"+payBean.getTitle());
        }else if ("course".equals(payType)){
            map.put("orderSubject","学习云课件-"+payBean.getTitle());
        }else if ("yxgs".equals(payType)){
            map.put("orderSubject","学习云影像高手-"+payBean.getTitle());
        }else if ("yxggs".equals(payType)){
            map.put("orderSubject","学习云影像高高手-"+payBean.getTitle());
        }else if ("paper".equals(payType)){
            map.put("orderSubject","学习云三基试卷随机练-"+payBean.getTitle());
            map.put("num",num);
            map.put("genreId",genreId);//题库类型
        }else if ("kcsyjn".equals(payType)){
            map.put("orderSubject","学习云课程实用讲义-"+payBean.getTitle());
        }
        map.put("payMode","wx");
        map.put("isEight",isEight);
        AlertDialog loadingDialog = SlipDialog.getInstance().loadingDialog(mContext);
        PayReq.getInstance().getService(PayService.class).kcAlipay(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>(){
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        loadingDialog.dismiss();
                        Logcat.e(TAG,""+bean.getData());
                        if (bean.getStatus().equals("200")){
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonElement ele = parser.parse(json);
                            Gson gs = Utils.initGson();
                            JsonObject obj = ele.getAsJsonObject();
                            // A reply that parses but maps to null is dropped silently, and no
                            // WeChat request is sent.
                            if (obj != null) {
                                WXResultBean e1 =  gs.fromJson(json,WXResultBean.class);
                                if (e1 != null)
                                    pay_wx(e1);
                            }
                        }else if (bean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext,
                                    mContext.getResources().getString(R.string.login_403), v -> {
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                        }else {
                            ToastUtil.toastCenter(mContext,""+bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loadingDialog.dismiss();
                        Logcat.e(TAG,""+e.getMessage());
                    }
                })) ;
    }
    /**
     * 支付的流程
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * presenter, so the Alipay result posted from the worker thread is processed on that thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String text = "支付状态:"+resultStatus + "\n支付结果：" + resultInfo+ "\n原因：" + payResult.getMemo();
                    Logcat.i(TAG,text);
                    Logcat.e("test",""+resultStatus);
                    // Success is any status containing "9000". On success the tracking event is
                    // reported, the activity returns the Pay_result code and closes; on failure
                    // only the event is reported, and the screen stays open for another try.
                    if (resultStatus.contains("9000")) {//支付成功
                        mContext.updatePointEvent(true);
                        mContext.setResult(AliPayActivity.Pay_result);
                        mContext.finish();
                    } else {//支付失败
                        mContext.updatePointEvent(false);
                    }
                    break;
                }
            }
        }
    };
    /**
     * Rejects an empty order string before starting the SDK. payV2 blocks until the user finishes,
     * so it runs on a new thread, and its result comes back through mHandler.
     */
    public void pay_zfb(String orderInfo){
        if (TextUtils.isEmpty(orderInfo)){
            ToastUtil.toastCenter(mContext,"信息不能为空");
            return;
        }
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(mContext);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            // SDK_PAY_FLAG is the only what value the handler acts on, so the message must carry
            // it for the result to be processed.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Builds the WeChat Open SDK request from the server's WXResultBean, registering the app ID
     * from that same reply first. The completion code is delivered later through
     * WXPayEntryActivity.
     */
    public void pay_wx(WXResultBean bean){
        IWXAPI api =  WXAPIFactory.createWXAPI(mContext, bean.getAppid(), true);
        api.registerApp(bean.getAppid());
        com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId= bean.getPrepayid();
        request.packageValue = bean.getPackage1();
        request.nonceStr= bean.getNoncestr();
        request.timeStamp= bean.getTimestamp();
        request.sign= bean.getSign();
        // The callback is registered before sendReq so that it is in place when WXPayEntryActivity
        // receives the result. Code 0 means success and mirrors the Alipay success branch; any
        // other code only reports a failed event.
        WXPayEntryActivity.setItemClickListener(code -> {
            if (code == 0) {//成功
                mContext.updatePointEvent(true);
                mContext.setResult(AliPayActivity.Pay_result);
                mContext.finish();
            } else {//失败
                mContext.updatePointEvent(false);
            }
        });
        api.sendReq(request);
    }
}
