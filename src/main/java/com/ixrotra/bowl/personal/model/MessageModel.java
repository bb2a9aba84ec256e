package com.ixrotra.bowl.personal.model;

/**
 * One row of the message centre; flag names the kind of notices it opens.
 */
public class MessageModel {
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
