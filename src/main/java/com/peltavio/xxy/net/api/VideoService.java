/*
 * Declares a Retrofit client for courseware and video endpoints, each a POST whose Map argument
 * becomes the request body through the Retrofit instance's converter and whose response decodes
 * into the raw CheckVerifyCodeBean wrapper with no declared payload type. Paths sit under
 * courseware/ except the two eight/ variants.
 */
package com.peltavio.xxy.net.api;

import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Several methods share one Javadoc text yet hit distinct paths, so the path string, not the
 * comment, tells which endpoint a call reaches; the Java names spell courseWare while the paths
 * spell courseware.
 */
public interface VideoService {
    /**
     * 获取视频
     */
    @POST("courseware/coursewareList")
    Observable<CheckVerifyCodeBean> coursewareList(@Body Map<String, Object> map);

    /**
     * 获取单个视频
     */
    @POST("eight/coursewareOneEight")
    Observable<CheckVerifyCodeBean> coursewareOneEight(@Body Map<String, Object> map);

    /**
     * 获取单个视频
     */
    @POST("courseware/coursewareOne")
    Observable<CheckVerifyCodeBean> courseWareOne(@Body Map<String, Object> map);

    /**
     * 获取单个视频
     */
    @POST("courseware/coursewareTwo")
    Observable<CheckVerifyCodeBean> courseWareTwo(@Body Map<String, Object> map);

    /**
     * 获取单个视频
     */
    @POST("courseware/coursewareThree")
    Observable<CheckVerifyCodeBean> courseWareThree(@Body Map<String, Object> map);

    /**
     * 获取视频列表
     */
    @POST("courseware/videoList")
    Observable<CheckVerifyCodeBean> hospitalVideoList(@Body Map<String, Object> map);

    /**
     * 获取视频细节
     */
    @POST("eight/videoOneEight")
    Observable<CheckVerifyCodeBean> videoOneEight(@Body Map<String, Object> map);

    /**
     * 获取视频细节
     */
    @POST("courseware/videoOne")
    Observable<CheckVerifyCodeBean> videoOne(@Body Map<String, Object> map);

    /**
     * 获取视频细节
     */
    @POST("courseware/videoTwo")
    Observable<CheckVerifyCodeBean> videoTwo(@Body Map<String, Object> map);

    /**
     * 获取视频细节
     */
    @POST("courseware/videoThree")
    Observable<CheckVerifyCodeBean> videoThree(@Body Map<String, Object> map);

    /**
     * 观看视频
     */
    @POST("courseware/seeVideo")
    Observable<CheckVerifyCodeBean> seeVideo(@Body Map<String, Object> map);

    /**
     * 下载课件
     */
    @POST("courseware/downloadCourseware")
    Observable<CheckVerifyCodeBean> downloadCourseWare(@Body Map<String, Object> map);
}
