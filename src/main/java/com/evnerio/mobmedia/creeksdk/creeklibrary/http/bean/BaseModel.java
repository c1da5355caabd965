/*
 * Wraps every API response as a code, a message and typed data. Only code 0 counts as success.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary.http.bean;

public class BaseModel<T> {
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
