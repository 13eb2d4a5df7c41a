/*
 * Drives a checkout screen that reads the item, purchase kind and flag from the launching Intent,
 * fills the activity's views, and lets the user pick one of two payment channels. The pay button
 * takes one of three paths: repay an existing order by its ID, create an order directly for three
 * purchase kinds, or first ask the server whether an order or purchase already exists. The order
 * response feeds either the Alipay SDK's PayTask on a worker thread, whose result comes back
 * through a Handler, or the WeChat OpenSDK, whose result comes back through a listener on
 * WXPayEntryActivity. Both paths report the outcome to the activity and, on success, set the
 * activity result and finish it. The isZFB flag is shared state, read when the button is clicked
 * and again when responses arrive. Any 403 status clears stored user info and restarts at login.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.alipay.PayResult;
import com.peltavio.xxy.alipay.bean.PayBean;
import com.peltavio.xxy.alipay.bean.WXResultBean;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.ClickListener;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.pay.adapter.PayHistoryAdapter;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.pay.bean.PayHistoryBean;
import com.peltavio.xxy.main.my.order.MyOrderActivity;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.PayService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.PayReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * loginBean and TAG are not declared here and come from BasePresenter; every request below takes
 * userID and sid from loginBean.
 */
public class KsbdPayPresenter extends BasePresenter {

    /**
     * Set by casting the constructor argument, so the presenter only works with a KsbdPayActivity;
     * any other Activity fails with ClassCastException at construction.
     */
    private KsbdPayActivity mContext;
    /**
     * Null when the Intent has no "data" extra; setAdapter skips all item views then, and the pay
     * button returns early, so no request method runs without it.
     */
    private PayBean payBean;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Overwritten from the Intent, so it can become null; all comparisons on it use
     * TextUtils.equals or a literal's equals, which accept null.
     */
    private String payType = "";

    /**
     * Chooses the channel for the next payment; true by default and changed by setAdapter or the
     * two option clicks.
     */
    private boolean isZFB = true;

    /**
     * Passed unchanged as the "isEight" request field; falls back to "1" when the Intent does not
     * carry it.
     */
    private String isEight = "1";

    public KsbdPayPresenter(Activity context) {
        super(context);

        this.mContext = (KsbdPayActivity) context;

        // getSerializableExtra and getStringExtra return null for a missing key, which the fields
        // above must tolerate.
        payBean = (PayBean) context.getIntent().getSerializableExtra("data");

        payType = context.getIntent().getStringExtra("pay_type");

        isEight = context.getIntent().getStringExtra("is_eight");
        if (isEight == null) {
            isEight = "1";
        }
    }


    @Override
    public void setAdapter() {
        mContext.iv_back.setVisibility(View.VISIBLE);
        mContext.view_bottom.setVisibility(View.VISIBLE);
        mContext.tv_title.setText("确认支付信息");
        // Without an item only the header and the history list are set up; the titles, price and
        // payment options keep their layout values.
        if (payBean != null) {

            // Only these three kinds set the title rows here; for any other payType both title
            // views keep their layout text.
            if (TextUtils.equals(payType, "yxgs")) {
                mContext.tv_pay_title.setText("影像高手");

                mContext.tv_pay_km.setText(payBean.getTitle());
            } else if (TextUtils.equals(payType, "yxggs")) {
                mContext.tv_pay_title.setText("影像高手高高手");

                mContext.tv_pay_km.setText(payBean.getTitle());
            } else if (TextUtils.equals(payType, "lwfdb")) {
                mContext.tv_pay_title.setText(payBean.getTitle() + "");

                mContext.tv_pay_km.setText(payBean.getTitle());
            }
            if (!TextUtils.isEmpty(payBean.getEnd_time())) {
                mContext.tv_pay_km_time.setText(payBean.getEnd_time() + "到期");
            } else {
                ToastUtil.toastCenter(mContext, "到期时间为空");
            }

            // Keeps price at least equal to the discount price, e.g. price 50 with discount 80
            // becomes 80; price 120 with discount 80 stays 120. The screen shows only the discount
            // price.
            if (payBean.getPrice() < payBean.getDisCountPrice()) {
                payBean.setPrice(payBean.getDisCountPrice());
            }

            mContext.tv_read_pay.setText("￥" + payBean.getDisCountPrice());

            // A null channel on the item offers both options and keeps the current isZFB; either
            // fixed channel string hides the other option and forces isZFB to match, so the user
            // cannot switch. Any other string changes neither visibility nor isZFB.
            if (payBean.getPayType() == null) {
                mContext.c_layout_zfb.setVisibility(View.VISIBLE);
                mContext.c_layout_wx.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(payBean.getPayType(), "学习云支付宝支付")) {
                mContext.c_layout_zfb.setVisibility(View.VISIBLE);
                mContext.c_layout_wx.setVisibility(View.GONE);

                isZFB = true;
            } else if (TextUtils.equals(payBean.getPayType(), "学习云微信支付")) {
                mContext.c_layout_zfb.setVisibility(View.GONE);
                mContext.c_layout_wx.setVisibility(View.VISIBLE);

                isZFB = false;
            }

            // Draws the check marks from isZFB after it may have been forced above, so the marks
            // match the channel that will be used.
            if (isZFB) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_sel)).into(mContext.iv_zfb_sel);
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_nor)).into(mContext.iv_wx_sel);
            } else {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_nor)).into(mContext.iv_zfb_sel);
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_sel)).into(mContext.iv_wx_sel);
            }
        }

        mContext.rv_history_home.setHasFixedSize(true);
        mContext.rv_history_home.setNestedScrollingEnabled(false);
        mContext.rv_history_home.setLayoutManager(new LinearLayoutManager(mContext));

        // Creates historyAdapter on the shared data list; getYXPayDetail calls setNewData on it,
        // so this method must run first.
        historyAdapter = new PayHistoryAdapter(new LinearLayoutHelper(), data);
        mContext.rv_history_home.setAdapter(historyAdapter);
    }

    /**
     * Package-private; stays null until setAdapter runs.
     */
    PayHistoryAdapter historyAdapter;

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> mContext.finish());

        // The two option clicks only flip isZFB and swap the check images. No request is sent
        // until the pay button is pressed.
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

        mContext.tv_pay.setOnClickListener(v -> {
            if (payBean == null) {
                return;
            }
            // A kcId of "-1" bypasses the order checks and pays the existing order named by
            // payBean's ID. The three listed kinds create an order at once. Every other kind goes
            // through kcCheckOrder, then possibly kcCheckPayOrder.
            if (TextUtils.equals(payBean.getKcId(), "-1")) {
                kcKeepAlipay();
            } else if (TextUtils.equals(payType, "yxgs") || TextUtils.equals(payType, "yxggs") || TextUtils.equals(payType, "lwfdb")) {
                if (isZFB) {
                    get_zfb(isEight + "");
                } else {
                    get_wx(isEight + "");
                }
            } else {
                kcCheckOrder();
            }
        });
    }

//pay_type   yxgs 影像高手  lwfdb 论文辅导班   video 视频   book电子书   kcjn 课程技能的课程   xjk 小讲课

    public void kcCheckOrder() {
        // This request uses the keys "kc_id" and "order_code", while kcCheckPayOrder uses "kcId"
        // with the same "order_code".
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kc_id", payBean.getKcId());
        map.put("order_code", payType);

        // The loading dialog is dismissed as the first step of both onSuccess and onFailure, so it
        // closes whatever the outcome.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        PayReq.getInstance()
                .getService(PayService.class)
                .kcCheckOrder(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        dialog.dismiss();

                        if (bean.getStatus().equals("200")) {
                            String data = Utils.ObjectToJSON(bean.getData());

                            JsonParser jsonParser = new JsonParser();

                            // The data payload is turned back into JSON text and parsed as an
                            // object; the code then reads hasOrder as a string, so the server must
                            // send that key in this object.
                            JsonObject jsonObject = jsonParser.parse(data).getAsJsonObject();

                            if (jsonObject != null) {
                                JsonElement hasOrder = jsonObject.get("hasOrder");

                                // When an order already exists: without an order ID on the item
                                // the user is told to pay from the order list, and pressing OK
                                // opens MyOrderActivity. With an ID the existing order is paid
                                // through kcKeepAlipay.
                                if (hasOrder.getAsString().equals("1")) {
                                    //跳转到我的订单支付
                                    if (TextUtils.isEmpty(payBean.getID())) {
                                        SlipDialog.getInstance().exitOnlyOk(mContext, "订单已经存在请跳转到我的订单支付", new ClickListener() {
                                            @Override
                                            public void clickListener(View view) {
                                                Intent intent = new Intent(mContext, MyOrderActivity.class);
                                                mContext.nextActivity(intent, true);
                                            }
                                        });
                                    } else {
                                        kcKeepAlipay();
                                    }
                                } else {
                                    // No pending order, so the next step checks whether the item
                                    // was already bought before creating a new order.
                                    kcCheckPayOrder();
                                }
                            }
                        } else if (bean.getStatus().equals("403")) {
                            // Status 403 wipes the "userInfo" store and, once the user confirms,
                            // starts LoginActivity with NEW_TASK and CLEAR_TASK so no earlier
                            // screen stays on the back stack.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), new ClickListener() {
                                @Override
                                public void clickListener(View view) {
                                    mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                }
                            });
                        } else {
                            // Any other status shows the server's data field as a toast; the
                            // string concatenation turns a null payload into the text "null"
                            // instead of throwing.
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e(TAG, e.getMessage()+"");
                    }

                }));
    }

    /**
     * Second check in the kcCheckOrder chain; it shows no loading dialog of its own.
     */
    public void kcCheckPayOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kcId", payBean.getKcId());
        map.put("order_code", payType);

        PayReq.getInstance()
                .getService(PayService.class)
                .kcCheckPayOrder(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String data = Utils.ObjectToJSON(bean.getData());

                            JsonParser jsonParser = new JsonParser();

                            JsonObject jsonObject = jsonParser.parse(data).getAsJsonObject();

                            if (jsonObject != null) {
                                JsonElement hasOrder = jsonObject.get("hasOrder");

                                // hasOrder "1" here means the item is already owned, so no order
                                // is created; otherwise the current isZFB selects the ordering
                                // request.
                                if (hasOrder.getAsString().equals("1")) {
                                    ToastUtil.toastCenter(mContext, "此课件已购买，无需重复购买！");
                                } else {
                                    if (isZFB) {
                                        get_zfb(isEight + "");
                                    } else {
                                        get_wx(isEight + "");
                                    }
                                }
                            }
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), new ClickListener() {
                                @Override
                                public void clickListener(View view) {
                                    mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                }
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage()+"");
                    }

                }));
    }


    /**
     * Pays an existing order identified by payBean's ID instead of creating one; reached from the
     * "-1" kcId case or from kcCheckOrder.
     */
    public void kcKeepAlipay() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("orderId", payBean.getID());

        PayReq.getInstance()
                .getService(PayService.class)
                .kcKeepAlipay(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String aliInfo = "" + bean.getData();

                            // isZFB is read when the response arrives, not when the button was
                            // pressed, so a channel switch in between changes how the payload is
                            // handled. The same payload is used as raw text for PayTask or decoded
                            // as a WXResultBean object.
                            if (isZFB) {
                                pay_zfb(aliInfo);
                            } else {
                                String data = Utils.ObjectToJSON(bean.getData());

                                JsonParser jsonParser = new JsonParser();
                                Gson gson = Utils.initGson();
                                // getAsJsonObject throws if the payload is not a JSON object, so
                                // the WeChat branch relies on the server returning an object here.
                                JsonObject jsonObject = jsonParser.parse(data).getAsJsonObject();
                                if (jsonObject != null) {
                                    WXResultBean resultBean = gson.fromJson(data, WXResultBean.class);
                                    if (resultBean != null) {
                                        pay_wx(resultBean);
                                    }
                                }
                            }
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), new ClickListener() {
                                @Override
                                public void clickListener(View view) {
                                    mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                }
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage()+"");
                    }

                }));
    }

    /**
     * The parameter isEight shadows the field of the same name; callers pass the field's value.
     */
    public void get_zfb(String isEight) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kcId", payBean.getKcId());
        map.put("hid", loginBean.getHospitalID());
        map.put("clientType", "1");
        map.put("orderCode", payType);
        //orderSubject
        if ("book".equals(payType)) {
            map.put("orderSubject", "学习云电子书-" + payBean.getTitle());
        } else if ("kcjn".equals(payType)) {
            map.put("orderSubject", "学习云课程技能-" + payBean.getTitle());
        } else if ("xjk".equals(payType)) {
            map.put("orderSubject", "学习云小讲课-" + payBean.getTitle());
        } else if ("video".equals(payType)) {
            map.put("orderSubject", "学习云视频-" + payBean.getTitle());
        } else if ("course".equals(payType)) {
            map.put("orderSubject", "学习云课件-" + payBean.getTitle());
        } else if ("yxgs".equals(payType)) {
            map.put("orderSubject", "学习云影像高手-" + payBean.getTitle());
        } else if ("yxggs".equals(payType)) {
            map.put("orderSubject", "学习云影像高高手-" + payBean.getTitle());
        } else if ("lwfdb".equals(payType)) {
            map.put("orderSubject", "学习云论文辅导班-" + payBean.getTitle());
        }
        // payMode is the only field that differs from get_wx; both call the kcAlipay endpoint.
        map.put("payMode", "zfb");
        map.put("isEight", isEight);

        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        PayReq.getInstance()
                .getService(PayService.class)
                .kcAlipay(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        dialog.dismiss();


                        Logcat.e(TAG, bean.getData() + "");

                        if (bean.getStatus().equals("200")) {
                            // The payload is used as text exactly as returned and becomes the
                            // order string given to PayTask.payV2.
                            String aliInfo = "" + bean.getData();
                            pay_zfb(aliInfo);

                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), new ClickListener() {
                                @Override
                                public void clickListener(View view) {
                                    mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                }
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e(TAG, e.getMessage()+"");
                    }

                }));
    }

    /**
     * Mirrors get_zfb but sends payMode "wx" and expects an object payload that decodes into
     * WXResultBean for pay_wx.
     */
    public void get_wx(String isEight) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kcId", payBean.getKcId());
        map.put("hid", loginBean.getHospitalID());
        map.put("clientType", "1");
        map.put("orderCode", payType);
        //orderSubject
        if ("book".equals(payType)) {
            map.put("orderSubject", "学习云电子书-" + payBean.getTitle());
        } else if ("kcjn".equals(payType)) {
            map.put("orderSubject", "学习云课程技能-" + payBean.getTitle());
        } else if ("xjk".equals(payType)) {
            map.put("orderSubject", "学习云小讲课-" + payBean.getTitle());
        } else if ("video".equals(payType)) {
            map.put("orderSubject", "学习云视频-" + payBean.getTitle());
        } else if ("course".equals(payType)) {
            map.put("orderSubject", "学习云课件-" + payBean.getTitle());
        } else if ("yxgs".equals(payType)) {
            map.put("orderSubject", "学习云影像高手-" + payBean.getTitle());
        } else if ("yxggs".equals(payType)) {
            map.put("orderSubject", "学习云影像高高手-" + payBean.getTitle());
        } else if ("lwfdb".equals(payType)) {
            map.put("orderSubject", "学习云论文辅导班-" + payBean.getTitle());
        }
        map.put("payMode", "wx");
        map.put("isEight", isEight);

        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        PayReq.getInstance()
                .getService(PayService.class)
                .kcAlipay(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        dialog.dismiss();
                        Logcat.e(TAG, bean.getData() + "");

                        if (bean.getStatus().equals("200")) {
                            String data = Utils.ObjectToJSON(bean.getData());

                            JsonParser jsonParser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonObject jsonObject = jsonParser.parse(data).getAsJsonObject();
                            if (jsonObject != null) {
                                WXResultBean resultBean = gson.fromJson(data, WXResultBean.class);
                                if (resultBean != null) {
                                    pay_wx(resultBean);
                                }
                            }
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), new ClickListener() {
                                @Override
                                public void clickListener(View view) {
                                    mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                }
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e(TAG, e.getMessage()+"");
                    }

                }));
    }

    /**
     * An empty order string stops here with a toast, before any worker thread starts.
     */
    public void pay_zfb(final String aliInfo) {
        if (TextUtils.isEmpty(aliInfo)) {
            ToastUtil.toastCenter(mContext, "信息不能为空");
            return;
        }
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the payment UI closes, so it runs on its own thread.
                // The result map is handed to mHandler rather than touching views from that
                // thread.
                PayTask alipay = new PayTask(mContext);

                Map<String, String> result = alipay.payV2(aliInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                // The raw result map travels in msg.obj; handleMessage wraps it in PayResult.
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void pay_wx(WXResultBean resultBean) {
        // The API object is created and registered with the appid from the same response that
        // supplies the rest of the request, so the registration and the request use one appid.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, resultBean.getAppid(), true);
        api.registerApp(resultBean.getAppid());

        // Fully qualified because this file already imports the project's own PayReq network
        // class.
        com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
        request.appId = resultBean.getAppid();
        request.partnerId = resultBean.getPartnerid();
        request.prepayId = resultBean.getPrepayid();
        request.packageValue = resultBean.getPackage1();
        request.nonceStr = resultBean.getNoncestr();
        request.timeStamp = resultBean.getTimestamp();
        request.sign = resultBean.getSign();
        // The listener is installed before sendReq so it is in place when the result returns. Code
        // 0 is success and finishes the activity on the UI thread; any other code only reports
        // failure, and that call does not go through runOnUiThread.
        WXPayEntryActivity.setItemClickListener(code -> {
            if (code == 0) {
                mContext.runOnUiThread(() -> {
                    mContext.updatePointEvent(true, payType);
                    mContext.setResult(AliPayActivity.Pay_result);
                    mContext.finish();
                });
            } else {
                mContext.updatePointEvent(false, payType);
            }
        });
        api.sendReq(request);
    }

    /**
     * Built with the no-argument Handler constructor while the presenter is constructed, so it
     * runs on that thread's Looper; the activity calls in handleMessage depend on that being the
     * UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Only SDK_PAY_FLAG messages are handled, and pay_zfb is the only sender shown;
                // any other what value is ignored.
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String content = "支付状态:" + resultStatus + "\n" + "支付结果：" + resultInfo + "\n" + "原因：" + payResult.getMemo();
                    Logcat.i(TAG, content);
                    // contains is used rather than equals, so any status text that includes the
                    // success code counts as paid.
                    if (resultStatus.contains("9000")) {

                        mContext.updatePointEvent(true, payType);

                        // The result code AliPayActivity.Pay_result lets the screen that started
                        // this one see a successful payment before it finishes.
                        mContext.setResult(AliPayActivity.Pay_result);

                        mContext.finish();
                    } else {
                        mContext.updatePointEvent(false, payType);
                    }
                    break;
                }
            }
        }
    };


    /**
     * Backing list owned by the presenter and shared with historyAdapter; getYXPayDetail refills
     * it in place, so the adapter keeps the same list object.
     */
    List<PayHistoryBean> data = new ArrayList<>();

    /**
     * Loads the purchase history for the current payType through the book service and shows it in
     * the list set up by setAdapter.
     */
    public void getYXPayDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kcCode", payType);

        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance()
                .getService(BookService.class)
                .getYXPayDetail(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        dialog.dismiss();
                        // Uses TextUtils.equals, so a null status falls through to the toast
                        // branch instead of throwing as the equals calls above would.
                        if (TextUtils.equals(bean.getStatus(), "200")) {
                            String data = Utils.ObjectToJSON(bean.getData());

                            JsonParser jsonParser = new JsonParser();
                            // The payload must be a JSON array; each element is decoded on its own
                            // into a PayHistoryBean.
                            JsonArray jsonArray = jsonParser.parse(data).getAsJsonArray();
                            if (jsonArray != null) {
                                Gson gson = Utils.initGson();
                                List<PayHistoryBean> historyBeanList = new ArrayList<>();
                                historyBeanList.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    historyBeanList.add(gson.fromJson(jsonArray.get(i), PayHistoryBean.class));
                                }

                                // Clearing and refilling the shared list, then calling setNewData,
                                // replaces the old rows with the new ones; an empty array leaves
                                // the list empty.
                                KsbdPayPresenter.this.data.clear();
                                KsbdPayPresenter.this.data.addAll(historyBeanList);
                                historyAdapter.setNewData(KsbdPayPresenter.this.data);
                            }
                        } else if (TextUtils.equals(bean.getStatus(), "403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), new ClickListener() {
                                @Override
                                public void clickListener(View view) {
                                    mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                }
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e("test", e.getMessage()+"");
                    }

                }));
    }
}
