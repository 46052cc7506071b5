/*
 * Retrofit interface for two POST calls: the update query sends a QUpdate as the request body,
 * while login sends mobile and password as form-encoded fields.
 */
package com.pridano.net.apiservice;

import com.pridano.mvp.bean.request.QUpdate;
import com.pridano.mvp.bean.response.RLoginInfo;
import com.pridano.mvp.bean.response.RUpdateInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {

    /**
     * 查询最新版本
     */
    @POST("app/updatequery")
    Call<RUpdateInfo> updatequery(@Body QUpdate qUpdate);

    /**
     * 登录，返回注册时间
     */
    @FormUrlEncoded
    @POST("app/login")
    Call<RLoginInfo> login(@Field("mobile") String mobile, @Field("password") String password);
}
