/*
 * Retrofit declarations for the login screens; each returns an unexecuted Call that the caller
 * runs, and every reply except the picture comes back wrapped in ApiResult.
 */
package com.ckr.network.api;

import com.ckr.network.entity.ApiResult;
import com.ckr.network.entity.LoginResult;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The login calls: password or SMS-code login, the picture code, the SMS code and the phone check.
 */
public interface UserService {

    /**
     * The map is serialized as the JSON request body by the converter of the Retrofit instance.
     */
    @POST("user/login")
    Call<ApiResult<LoginResult>> login(@Body Map<String, Object> params);

    /**
     * Returns the raw body, since LoginActivity decodes it as image bytes, not JSON.
     */
    @GET("user/imageCode")
    Call<ResponseBody> getImageCode(@Query("userName") String userName);

    /**
     * The phone travels as a query parameter; the POST carries no body.
     */
    @POST("user/activeCode")
    Call<ApiResult<Object>> sendActiveCode(@Query("phone") String phone);

    @POST("user/bindPhone")
    Call<ApiResult<Object>> bindPhone(@Header("jwtToken") String jwtToken, @Query("phone") String phone,
                                      @Query("activeCode") String activeCode);
}
