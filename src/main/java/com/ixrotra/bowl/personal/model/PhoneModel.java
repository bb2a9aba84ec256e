package com.ixrotra.bowl.personal.model;

/**
 * One contact read from the phone book.
 */
public class PhoneModel {
    private String name;
    private String number;

    public PhoneModel(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
