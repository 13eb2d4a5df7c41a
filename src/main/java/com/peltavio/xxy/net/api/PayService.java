/*
 * Declares the Retrofit calls for paying for courses: getting a course payment code, uploading and
 * checking an order, getting an Alipay order, checking whether an order was paid, closing an order
 * and listing orders, plus a few other kcsyjn endpoints. Every method POSTs its parameter map as
 * the body and returns an Observable of CheckVerifyCodeBean, so each of these replies must fit
 * that one bean.
 */
package com.peltavio.xxy.net.api;

import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Nothing here enforces an order between these calls; each is an independent request. The paths
 * have no leading slash, so they resolve under the base URL's path, and most share the kcsyjn/pay/
 * prefix.
 */
public interface PayService {
    /**
     * 获取课程支付码
     * kcsyjn/pay/kcGetKcCode
     */
    @POST("kcsyjn/pay/kcGetKcCode")
    Observable<CheckVerifyCodeBean> kcGetKcCode(@Body Map<String, Object> params);

    /**
     * kcsyjn/pay/kcSatisfyOrderList
     */
    @POST("kcsyjn/pay/kcSatisfyOrderList")
    Observable<CheckVerifyCodeBean> kcSatisfyOrderList(@Body Map<String, Object> params);

    /**
     * 上传订单
     * kcsyjn/pay/kcCheckOrder
     */
    @POST("kcsyjn/pay/kcCheckOrder")
    Observable<CheckVerifyCodeBean> kcCheckOrder(@Body Map<String, Object> params);

    /**
     * 获取支付宝订单接口
     * kcsyjn/pay/kcAlipay
     */
    @POST("kcsyjn/pay/kcAlipay")
    Observable<CheckVerifyCodeBean> kcAlipay(@Body Map<String, Object> params);

    /**
     * 校验订单是否支付成功
     * kcsyjn/pay/kcCheckPayOrder
     */
    @POST("kcsyjn/pay/kcCheckPayOrder")
    Observable<CheckVerifyCodeBean> kcCheckPayOrder(@Body Map<String, Object> params);

    /**
     * 关闭订单
     * kcsyjn/pay/kcCloseOrder
     */
    @POST("kcsyjn/pay/kcCloseOrder")
    Observable<CheckVerifyCodeBean> kcCloseOrder(@Body Map<String, Object> params);

    /**
     * kcsyjn/pay/kcKeepAlipay
     */
    @POST("kcsyjn/pay/kcKeepAlipay")
    Observable<CheckVerifyCodeBean> kcKeepAlipay(@Body Map<String, Object> params);

    /**
     * 获取订单列表
     * kcsyjn/pay/kcPayOrderList
     */
    @POST("kcsyjn/pay/kcPayOrderList")
    Observable<CheckVerifyCodeBean> kcPayOrderList(@Body Map<String, Object> params);

    /**
     * kcsyjn/kcsyUrl
     */
    @POST("kcsyjn/kcsyUrl")
    Observable<CheckVerifyCodeBean> kcsyUrl(@Body Map<String, Object> params);

    /**
     * kcsyjn/kcsyEightDetail
     */
    @POST("kcsyjn/kcsyEightDetail")
    Observable<CheckVerifyCodeBean> kcsyEightDetail(@Body Map<String, Object> params);

    /**
     * kcsyjn/xjkSave
     */
    @POST("kcsyjn/xjkSave")
    Observable<CheckVerifyCodeBean> xjkSave(@Body Map<String, Object> params);
}
