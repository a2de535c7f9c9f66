/*
 * Carries a failed call's code and message as a checked exception, made from a Retrofit response
 * by analyzeResponse or thrown by throwNullException for a missing payload, so error consumers can
 * branch on getCode().
 */
package com.ckr.network.exception;

import android.content.Context;

import com.ckr.network.entity.ApiResult;

import retrofit2.Response;

/**
 * A call the server refused or did not answer with data: its code and message.
 */
public class ApiException extends Exception {
    /**
     * The server wants the picture code with the next password login.
     */
    public static final int NEED_VERIFY_CODE = 1001;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Null when the server answered SUCCESS; else the server's code and message, or the HTTP status
     * when there is no answer.
     */
    public static ApiException analyzeResponse(Context context, Response<? extends ApiResult<?>> response, int type) {
        ApiResult<?> result = response.body();
        if (result == null) {
            // No parsed body, as with an HTTP error status, so the HTTP status code and reason
            // phrase become the exception's code and message.
            return new ApiException(response.code(), response.message());
        }
        // Code 200 is success; any other code, such as 1001 asking for the picture code, becomes
        // an exception with the server's message.
        return result.code == ApiResult.SUCCESS ? null : new ApiException(result.code, result.message);
    }

    /**
     * Throws when a call of that type answered without data.
     */
    public static void throwNullException(Context context, int type, Object data) throws ApiException {
        if (data == null) {
            // The type argument becomes the exception's code.
            throw new ApiException(type, "no data");
        }
    }
}
