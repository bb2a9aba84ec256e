package com.ixrotra.bowl.personal.baseclass;

/**
 * Common part of every server reply: {"code":0,"msg":"...","data":...}. code 0 means success;
 * msg is the text to show on failure.
 */
public class BaseModel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
