/*
 * Declares the Retrofit HTTP client for account, login, registration, password and phone changes,
 * notices, sign-in reminders, discussions, favourites, browsing records and related endpoints,
 * each method mapping to one relative path resolved against the Retrofit instance's base URL.
 * Retrofit builds the implementation at runtime from the annotations, and with the RxJava 2 call
 * adapter the request is sent when the returned Observable is subscribed to. Most methods pass a
 * Map as the request body, serialized by the converter the Retrofit instance is built with.
 * Responses decode into the generic CheckVerifyCodeBean, typed or raw, or into BaseLoginBean for a
 * group of registration, verification-code and password calls.
 */
package com.peltavio.xxy.net.api;

import com.peltavio.xxy.login.bean.BaseLoginBean;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.login.forget_pwd.bean.ForgetPwdBean;
import com.peltavio.xxy.main.my.message.MessageModel;
import com.peltavio.xxy.main.my.message.bean.DepartmentBean;
import com.peltavio.xxy.main.my.message.detail.MessageDetailModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Two paths are declared twice: user/login backs both login, decoded with LoginBean, and
 * visitorLogin, left raw, so the same kind of reply is read two ways; user/register/getVerifyCode
 * backs two overloads. The Map keys each call needs are not fixed by these signatures, so a
 * missing or misspelt key is caught neither by the compiler nor by Retrofit.
 */
public interface UserService {
    /**
     * Retrofit hands the converter the full generic return type, so passing MessageModel as the
     * wrapper's type argument lets the payload decode into that model instead of staying untyped
     * as in the raw-declared calls.
     */
    @POST("notice/noticeList")
    Observable<CheckVerifyCodeBean<MessageModel>> noticeList(@Body Map<String, Object> map);

    /**
     * Same typed pattern as noticeList, with MessageDetailModel as the decoded payload.
     */
    @POST("notice/noticeDetail")
    Observable<CheckVerifyCodeBean<MessageDetailModel>> noticeDetail(@Body Map<String, Object> map);

    /**
     * 全部标记为已读
     */
    @POST("notice/markReadAll")
    Observable<CheckVerifyCodeBean> markReadAll(@Body Map<String, Object> map);

    /**
     * 删除选中
     */
    @POST("notice/deleteNoticeByIds")
    Observable<CheckVerifyCodeBean> deleteNoticeByIds(@Body Map<String, Object> map);

    /**
     * 清空
     */
    @POST("notice/clearNoticeAll")
    Observable<CheckVerifyCodeBean> clearNoticeAll(@Body Map<String, Object> map);


    /**
     * 用户点击计数
     */
    @POST("user/userClickSum")
    Observable<CheckVerifyCodeBean> userClickSum(@Body Map<String, Object> map);

    /**
     * 详情
     */
    @POST("information/selectInformationNewDetail")
    Observable<CheckVerifyCodeBean> selectInformationNewDetail(@Body Map<String, Object> map);

    /**
     * This and the next two information/ calls return the raw wrapper, so no payload type reaches
     * the converter and the caller interprets the payload itself.
     */
    @POST("information/selectInformationTypeLw")
    Observable<CheckVerifyCodeBean> selectInformationTypeLw(@Body Map<String, Object> map);

    /**
     * The Java name selectInformation differs from its path information/selectInformationType;
     * renaming the method leaves the request unchanged, but editing the path string changes the
     * endpoint.
     */
    @POST("information/selectInformationType")
    Observable<CheckVerifyCodeBean> selectInformation(@Body Map<String, Object> map);

    @POST("information/selectInformationNew")
    Observable<CheckVerifyCodeBean> selectInformationNew(@Body Map<String, Object> map);

    @POST("cover/getPopupList")
    Observable<CheckVerifyCodeBean> getPopupList(@Body Map<String, Object> map);

    /**
     * A plain POST like the others; nothing in this declaration touches locally stored login
     * state.
     */
    @POST("user/logout")
    Observable<CheckVerifyCodeBean> logout(@Body Map<String, Object> map);

    @POST("user/userInfo")
    Observable<CheckVerifyCodeBean> userInfo(@Body Map<String, Object> map);

    /**
     * The photo travels inside the serialized Map body rather than as a multipart part, so its
     * encoding is whatever the caller puts in the map and the converter can serialize.
     */
    @POST("user/updateHeadPhoto")
    Observable<CheckVerifyCodeBean> updateHeadPhoto(@Body Map<String, Object> map);

    @POST("problem/saveBack")
    Observable<CheckVerifyCodeBean> saveBack(@Body Map<String, Object> map);

    /**
     * Shares the user/pwdManager prefix with sendResetSMS below, but returns CheckVerifyCodeBean
     * while sendResetSMS returns BaseLoginBean, so the two calls hand their callers different
     * response types.
     */
    @POST("user/pwdManager/modifyPwd")
    Observable<CheckVerifyCodeBean> modifyPwd(@Body Map<String, Object> map);

    /**
     * The signin/ paths from here to getRemindCount are interleaved with two kcsyjn/ calls; all of
     * them return the raw wrapper.
     */
    @POST("signin/closeRemind")
    Observable<CheckVerifyCodeBean> closeRemind(@Body Map<String, Object> map);

    @POST("signin/examRemind")
    Observable<CheckVerifyCodeBean> examRemind(@Body Map<String, Object> map);

    @POST("signin/examRemindCount")
    Observable<CheckVerifyCodeBean> examRemindCount(@Body Map<String, Object> map);

    @POST("signin/examRemindNoList")
    Observable<CheckVerifyCodeBean> examRemindNoList(@Body Map<String, Object> map);

    @POST("signin/deleteRemind")
    Observable<CheckVerifyCodeBean> deleteRemind(@Body Map<String, Object> map);

    @POST("signin/clickRemindAll")
    Observable<CheckVerifyCodeBean> clickRemindAll(@Body Map<String, Object> map);

    @POST("signin/signInList")
    Observable<CheckVerifyCodeBean> signInList(@Body Map<String, Object> map);

    @POST("signin/clickRemind")
    Observable<CheckVerifyCodeBean> clickRemind(@Body Map<String, Object> map);

    @POST("kcsyjn/kcsySkillLWFD")
    Observable<CheckVerifyCodeBean> kcsySkillLWFD(@Body Map<String, Object> map);

    @POST("kcsyjn/point/pointEvent")
    Observable<CheckVerifyCodeBean> pointEvent(@Body Map<String, Object> map);

    @POST("signin/clickSignIn")
    Observable<CheckVerifyCodeBean> clickSignIn(@Body Map<String, Object> map);

    @POST("signin/selectSignInDays")
    Observable<CheckVerifyCodeBean> selectSignInDays(@Body Map<String, Object> map);

    @POST("signin/getRemindCount")
    Observable<CheckVerifyCodeBean> getRemindCount(@Body Map<String, Object> map);

    @POST("agent/addRelated")
    Observable<CheckVerifyCodeBean> addRelated(@Body Map<String, Object> map);

    @POST("agent/getRelatedPeople")
    Observable<CheckVerifyCodeBean> getRelatedPeople(@Body Map<String, Object> map);

    /**
     * goodsDiscuss/ and goodsFav/ calls are scattered through this interface, including
     * kcDiscussOrderList and addGoodsLike further down, so group changes by path prefix rather
     * than by position.
     */
    @POST("goodsDiscuss/setGoodsDiscuss")
    Observable<CheckVerifyCodeBean> setGoodsDiscuss(@Body Map<String, Object> map);

    @POST("goodsDiscuss/getDiscussByParentID")
    Observable<CheckVerifyCodeBean> getDiscussByParentID(@Body Map<String, Object> map);

    @POST("goodsDiscuss/removeGoodsDiscuss")
    Observable<CheckVerifyCodeBean> removeGoodsDiscuss(@Body Map<String, Object> map);

    @POST("goodsFav/getGoodsFav")
    Observable<CheckVerifyCodeBean> getGoodsFav(@Body Map<String, Object> map);

    @POST("goodsFav/setGoodsFav")
    Observable<CheckVerifyCodeBean> setGoodsFav(@Body Map<String, Object> map);

    @POST("goodsDiscuss/getGoodsDiscuss")
    Observable<CheckVerifyCodeBean> getGoodsDiscuss(@Body Map<String, Object> map);

    @POST("user/getIsPwd")
    Observable<CheckVerifyCodeBean> getIsPwd(@Body Map<String, Object> map);

    /**
     * The segment chckCode is sent exactly as spelled, so changing it here alone would request a
     * different route. Unlike most other user/retrieve/ calls, which return BaseLoginBean, this
     * one returns CheckVerifyCodeBean.
     */
    @POST("user/retrieve/chckCode")
    Observable<CheckVerifyCodeBean> check_retrieveVerifyCode(@Body Map<String, Object> map);

    @POST("goodsFav/goodsFavType")
    Observable<CheckVerifyCodeBean> goodsFavType(@Body Map<String, Object> map);

    @POST("kcsyjn/ksb/getKsbClassInfo")
    Observable<CheckVerifyCodeBean> getKsbClassInfo(@Body Map<String, Object> map);

    @POST("kcsyjn/ksb/getKsbClass")
    Observable<CheckVerifyCodeBean> getKsbClass(@Body Map<String, Object> map);

    @POST("kcsyjn/ksb/setLastApp")
    Observable<CheckVerifyCodeBean> setLastApp(@Body Map<String, Object> map);

    /**
     * Version lookup is a POST with a Map body like the rest, not a GET with query parameters.
     */
    @POST("version/getVersionDetail")
    Observable<CheckVerifyCodeBean> getVersionDetail(@Body Map<String, Object> map);

    /**
     * This and the Lw call below are separate endpoints; the Limit5 suffix is part of each path
     * string and is sent as is.
     */
    @POST("cover/getCoverLimit5")
    Observable<CheckVerifyCodeBean> getCoverLimit5(@Body Map<String, Object> map);

    @POST("cover/getLwCoverLimit5")
    Observable<CheckVerifyCodeBean> getLwCoverLimit5(@Body Map<String, Object> map);

    @POST("browseRecord/addBrowseRecord")
    Observable<CheckVerifyCodeBean> addBrowseRecord(@Body Map<String, Object> map);

    @POST("browseRecord/getBrowseRecord")
    Observable<CheckVerifyCodeBean> getBrowseRecord(@Body Map<String, Object> map);

    @POST("browseRecord/removeBrowseRecord")
    Observable<CheckVerifyCodeBean> removeBrowseRecord(@Body Map<String, Object> map);

    @POST("goodsFav/addGoodsLike")
    Observable<CheckVerifyCodeBean> addGoodsLike(@Body Map<String, Object> map);

    /**
     * Batch removal still takes a single Map; how the several items are carried inside it is left
     * to the caller and the converter.
     */
    @POST("goodsFav/removeBatchGoodsFav")
    Observable<CheckVerifyCodeBean> removeBatchGoodsFav(@Body Map<String, Object> map);

    @POST("goodsFav/isGoodsFav")
    Observable<CheckVerifyCodeBean> isGoodsFav(@Body Map<String, Object> map);

    @POST("goodsDiscuss/kcDiscussOrderList")
    Observable<CheckVerifyCodeBean> kcDiscussOrderList(@Body Map<String, Object> map);

    /**
     * Of the attributionInterface/ calls up to searchDepartment, only searchDepartment declares a
     * payload type.
     */
    @POST("attributionInterface/searchHos")
    Observable<CheckVerifyCodeBean> searchHos(@Body Map<String, Object> map);

    @POST("attributionInterface/delCode")
    Observable<CheckVerifyCodeBean> delCode(@Body Map<String, Object> map);

    @POST("attributionInterface/insertCode")
    Observable<CheckVerifyCodeBean> insertCode(@Body Map<String, Object> map);

    /**
     * Declaring List<DepartmentBean> as the type argument lets the converter decode a list payload
     * into DepartmentBean objects, since Retrofit passes the full parameterised return type to it.
     */
    @POST("attributionInterface/searchDepartment")
    Observable<CheckVerifyCodeBean<List<DepartmentBean>>> searchDepartment(@Body Map<String, Object> map);

    /**
     * 获取会员列表
     */
    @POST("user/franchisees")
    Observable<CheckVerifyCodeBean> franchisees(@Body Map<String, Object> map);

    /**
     * 验证用户名和密码
     */
    @POST("user/login")
    Observable<CheckVerifyCodeBean<LoginBean>> login(@Body Map<String, Object> map);
    /**
     * 游客登录
     */
    @POST("user/login")
    Observable<CheckVerifyCodeBean> visitorLogin(@Body Map<String, Object> map);

    /**
     * Shares the problem/ prefix with saveBack; both return the raw wrapper.
     */
    @POST("problem/problemList")
    Observable<CheckVerifyCodeBean> problemList(@Body Map<String, Object> map);

    /**
     * 验证短信登录
     */
    @POST("user/code/login")
    Observable<CheckVerifyCodeBean> smsLogin(@Body Map<String, Object> map);

    /***
     * 修改密码请求
     */
    @POST("user/pwdManager/sendResetSMS")
    Observable<BaseLoginBean> sendResetSMS(@Body Map<String, Object> map);

    /***
     * 重置密码请求
     */
    @POST("user/retrieve/resetPwd")
    Observable<BaseLoginBean> resetPwd(@Body Map<String, Object> map);

    /***
     * 获取验证码
     */
    @GET("user/register/getVerifyCode")
    Observable<BaseLoginBean> getVerifyCode(@Query("userID") String userId, @Query("sid") String sid);

    @GET("user/register/getVerifyCode")
    Observable<BaseLoginBean> getVerifyCode();

    /***
     * 检查用户手机号
     */
    @POST("user/retrieve/checkPhone")
    Observable<BaseLoginBean> checkPhone(@Body Map<String, Object> map);

    /***
     * 检查用户名
     */
    @POST("user/register/checkUserName")
    Observable<BaseLoginBean> checkUserName(@Body Map<String, Object> map);

    /***
     * 验证验证码
     */
    @POST("user/register/checkVerifyCode")
    Observable<BaseLoginBean> checkVerifyCode(@Body Map<String, Object> map);

    /***
     * 注册
     */
    @POST("user/register/userRegister")
    Observable<BaseLoginBean> userRegister(@Body Map<String, Object> map);

    /***
     * 验证码请求
     */
    @POST("user/register/getVerifySMS")
    Observable<BaseLoginBean> getVerifySMS(@Body Map<String, Object> map);

    /***
     * 获取验证码
     */
    @GET("user/retrieve/getVerifyCode")
    Observable<BaseLoginBean> get_retrieveVerifyCode();

    /***
     * 验证码请求
     */
    @POST("user/retrieve/sendSMS")
    Observable<BaseLoginBean> get_retrieveVerifySMS(@Body Map<String, Object> map);

    /***
     * 忘记密码
     */
    @POST("user/retrieve/list")
    Observable<CheckVerifyCodeBean<List<ForgetPwdBean>>> get_retrieveList();

    /***
     * 检查用户手机号
     */
    @POST("user/code/checkusr")
    Observable<CheckVerifyCodeBean> checkPhoneNumber(@Body Map<String, Object> map);

    /***
     * 发送短信验证码
     */
    @POST("user/code/sendSMS")
    Observable<BaseLoginBean> sendSMS(@Body Map<String, Object> map);

    /***
     * 修改手机号发送短信
     */
    @POST("user/updatePhone/sendSMS")
    Observable<CheckVerifyCodeBean> sendUpdateSMS(@Body Map<String, Object> map);

    /***
     * 修改手机号检查验证码
     */
    @POST("user/updatePhone/checkCode")
    Observable<CheckVerifyCodeBean> checkCode(@Body Map<String, Object> map);

    /***
     * 修改手机号码
     */
    @POST("user/updatePhone/updatePhone")
    Observable<CheckVerifyCodeBean> updatePhone(@Body Map<String, Object> map);

    /***
     * 删除手机号码
     */
    @POST("user/updatePhone/delTelephone")
    Observable<CheckVerifyCodeBean> delTelephone(@Body Map<String, Object> map);

    /***
     * 修改手机号码检查手机号
     */
    @POST("user/updatePhone/checkPhoneTrue")
    Observable<CheckVerifyCodeBean> checkPhoneTrue(@Body Map<String, Object> map);


    /***
     * 找回手机号发送短信
     */
    @POST("user/findPhone/findSendSMS")
    Observable<CheckVerifyCodeBean> findSendSMS(@Body Map<String, Object> map);
    /***
     * 更新手机号
     */
    @POST("user/updatePhone/changePhone")
    Observable<CheckVerifyCodeBean> changePhone(@Body Map<String, Object> map);


    /***
     * 找回手机号检查验证码
     */
    @POST("user/findPhone/findChckCode")
    Observable<CheckVerifyCodeBean> findChckCode(@Body Map<String, Object> map);

    /***
     * 找回手机号检查手机号
     */
    @POST("user/findPhone/findCheckPhone")
    Observable<CheckVerifyCodeBean> findCheckPhone(@Body Map<String, Object> map);


}
