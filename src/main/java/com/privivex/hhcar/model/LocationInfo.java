package com.privivex.hhcar.model;

/**
 * 经纬度定位信息数据结构定义
 */
public class LocationInfo {
    public String name = "";
    public String address = "";
    public String phone = "";
    public String province = "";
    public String chatId = "";
    public String avatarPath = "";
    /**
     * Latitude and longitude default to 0.0 until set. The strings start empty.
     */
    public double latitude;
    public double longitude;
}
