/*
 * Retrofit interface: one GET whose path the caller supplies through @Url, the body parsed as
 * DevicesWhite.
 */
package com.pridano.net.apiservice;

import com.pridano.mvp.bean.DevicesWhite;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface APIFunction {

    /**
     * 下载设备名单，url 相对于服务器地址
     */
    @GET
    Call<DevicesWhite> downloadDevicesWhite(@Url String url);
}
