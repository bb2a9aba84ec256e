/*
 * Stand-in for com.spring.selectcity (a local city-picker module that was never published): one
 * city of allcity.json: name, group key (initial letter, "热门", or the "0"/"1" placeholders),
 * full pinyin, pinyin initials and area code.
 */
package com.spring.selectcity.model;

public class CityInfo {

    private String name;
    private String key;
    private String full;
    private String first;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
