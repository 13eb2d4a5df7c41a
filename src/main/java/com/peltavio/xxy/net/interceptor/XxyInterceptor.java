/*
 * Rewrites each JSON response so that a body whose status field is not 200 loses its data field
 * while keeping every other field.
 */
package com.peltavio.xxy.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class XxyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        //获取原始的json数据
        String body = response.body().string();
        try {
            JSONObject jsonObject = new JSONObject(body);
            // getInt throws JSONException when status is missing or not a number, which falls
            // through to the fallback return; with org.json, putting null removes the key, so
            // {"status":500,"data":{}} becomes {"status":500}.
            if (jsonObject.getInt("status") != 200) {
                jsonObject.put("data", null);
            }
            // The rebuilt body on this path is labelled text/plain, replacing whatever content
            // type the server sent.
            String content = jsonObject.toString();
            //返回构建的Response
            return response.newBuilder().body(ResponseBody.create(MediaType.get("text/plain"), content)).build();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //原始响应体已被读取，用读取到的内容重新构建
        return response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
    }
}
