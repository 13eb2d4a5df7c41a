/*
 * Declares one Retrofit POST that sends its map as the body to homeShow/ksbdJnShowList and parses
 * the reply as a CheckVerifyCodeBean.
 */
package com.peltavio.xxy.net.api;

import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface KSBDService {
    /**
     * 主页面展示
     * homeShow/ksbdJnShowList
     */
    @POST("homeShow/ksbdJnShowList")
    Observable<CheckVerifyCodeBean> ksbdJnShowList(@Body Map<String, Object> params);
}
