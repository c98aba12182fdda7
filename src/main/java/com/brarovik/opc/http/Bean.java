package com.brarovik.opc.http;

/**
 * The backend's answer wrapper: code (200 on success), msg, and the data of the call.
 */
public class Bean<T> {
    private Integer code;
    private String msg;
    private T data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
