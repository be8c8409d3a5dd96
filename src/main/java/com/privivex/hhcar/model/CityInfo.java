package com.privivex.hhcar.model;

//城市数据结构定义
public class CityInfo {
    /**
     * title and detail start as empty strings, never null.
     */
    public String title = "";
    public String detail = "";
}
