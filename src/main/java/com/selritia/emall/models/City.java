/*
 * Stores a city's code, display name and pinyin. All three are set in the constructor, none is
 * checked for null, and nothing changes them afterwards.
 */
package com.selritia.emall.models;

public class City {
    private String code;
    private String name;
    private String pinyin;

    public City(String code, String name, String pinyin) {
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
