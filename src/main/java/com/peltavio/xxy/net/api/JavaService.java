/*
 * Declares Retrofit calls for uploading a file, signing in to the points mall and checking that
 * sign-in, fetching a training item by id, and recording an app-store entry, each answered with a
 * BaseJava.
 */
package com.peltavio.xxy.net.api;

import com.peltavio.xxy.base.BaseJava;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * uploadFile sends the file as a multipart part, while fileCode goes in the query string. userSign
 * and isSign are PATCH requests that put their map in the query string rather than in a body.
 * getTrainingDetailById places the integer id into the URL path.
 */
public interface JavaService {
    /**
     * 上传文件
     */
    @Multipart
    @POST("login/uploadFile")
    Observable<BaseJava> uploadFile(@Query("fileCode") String fileCode, @Part
            MultipartBody.Part file);

    /**
     * 积分商城签到
     * @param params
     * @return
     */
    @PATCH("training/userSign")
    Observable<BaseJava> userSign(@QueryMap Map<String, Object> params);


    /**
     * 获取积分商城活动签到信息
     * @param params
     * @return
     */
    @PATCH("training/isSign")
    Observable<BaseJava> isSign(@QueryMap Map<String, Object> params);

    /**
     * 获取积分商城活动信息
     * @param trainingId
     * @return
     */
    @GET("training/getTrainingDetailById/{trainingId}")
    Observable<BaseJava> getTrainingDetailById(@Path("trainingId") int trainingId);

    /**
     * 添加应用商店记录
     * @param params
     * @return
     */
    @POST("appstoreAuto/addAppstoreAuto")
    Observable<BaseJava> addAppstoreAuto(@Body Map<String, Object> params);
}
