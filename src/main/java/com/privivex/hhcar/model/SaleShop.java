/*
 * Plain dealer record holding contact text, a chat id, an avatar address and coordinates; chatId
 * starts empty, not null.
 */
package com.privivex.hhcar.model;

/**
 * 经销店数据结构定义
 */
public class SaleShop {
    public String id = "";
    public String name = "";
    public String phone = "";
    public String address = "";
    public String chatId = "";
    public String avatarPath = "";
    /**
     * Latitude and longitude default to 0.0 until set. The strings start empty.
     */
    public double latitude;
    public double longitude;
}
