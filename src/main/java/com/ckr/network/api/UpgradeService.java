/*
 * Retrofit declaration of the upgrade check: a GET to app/upgrade relative to the base URL, with
 * the token as the jwtToken header, the tenant, version, system version, dbid and user name as
 * query parameters, and the reply parsed as an ApiResult holding an UpgradeResult. Retrofit leaves
 * out a null query or header value.
 */
package com.ckr.network.api;

import com.ckr.network.entity.ApiResult;
import com.ckr.network.entity.UpgradeResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface UpgradeService {

    @GET("app/upgrade")
    Call<ApiResult<UpgradeResult>> checkAppUpgrade(@Query("tenantId") String tenantId,
                                                   @Header("jwtToken") String jwtToken,
                                                   @Query("versionName") String versionName,
                                                   @Query("versionCode") String versionCode,
                                                   @Query("systemVersion") String systemVersion,
                                                   @Query("dbid") String dbid,
                                                   @Query("userName") String userName);
}
