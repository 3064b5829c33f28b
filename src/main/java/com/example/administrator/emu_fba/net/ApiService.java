/*
 * Retrofit description of three endpoints, relative to Constants.baseUrl: a paged home list, an
 * update check by version code, and a start-time report. Every argument goes as a query parameter,
 * even on the POST.
 */
package com.example.administrator.emu_fba.net;

import com.example.administrator.emu_fba.model.HomeInfo;
import com.example.administrator.emu_fba.model.UpdateInfo;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @GET("home")
    Call<HomeInfo> home(@Query("page") int page);

    @GET("update")
    Call<UpdateInfo> checkUpdate(@Query("versioncode") int versionCode);

    @POST("log")
    Call<ResponseBody> reportLog(@Query("startTime") long startTime);
}
