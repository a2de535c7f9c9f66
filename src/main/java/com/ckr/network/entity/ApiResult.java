/*
 * Generic envelope the converter fills from each JSON reply; the type of data comes from the
 * service method's declared return type.
 */
package com.ckr.network.entity;

/**
 * The server's answer to every call: code SUCCESS with data, or another code with its message.
 */
public class ApiResult<T> {
    public static final int SUCCESS = 200;

    public int code;
    public String message;
    public T data;
}
