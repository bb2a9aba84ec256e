/*
 * The flag is fixed when the event is built, and the details are set afterwards. A receiver reads
 * only the details its sender set: unset strings stay null and int1 stays 0.
 */
package com.ixrotra.bowl.personal.model;

/**
 * EventBus event: flag says what happened; str1, str2 and int1 carry its details.
 */
public class MessageEvent {
    private String flag;
    private String str1;
    private String str2;
    /**
     * 0 is both the default and a possible value, so a receiver cannot tell an unset int1 from 0.
     */
    private int int1;

    public MessageEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }

    public int getInt1() {
        return int1;
    }

    public void setInt1(int int1) {
        this.int1 = int1;
    }
}
