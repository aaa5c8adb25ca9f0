/*
 * Declares the three API calls, with paths relative to the base URL. Information by id and the hot
 * list by token are GETs with query parameters, and login is a form-encoded POST of email and
 * password.
 */
package com.briratia.Retrofit;

import com.briratia.Model.InformationModel;
import com.briratia.Model.LoginModel;
import com.briratia.Model.ResultModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitInterface {

    @GET("lottery/information")
    Call<InformationModel> getInformation(@Query("id") String id);

    @GET("lottery/hot_list")
    Call<ResultModel> getData(@Query("api_token") String token);

    @FormUrlEncoded
    @POST("login")
    Call<LoginModel> login(@Field("email") String email, @Field("password") String password);
}
