package com.privivex.hhcar.model;

/**
 * All four fields start as empty strings until assigned.
 */
public class UserProfile {
    //用户信息数据结构定义
    public String name = "";
    public String code = "";
    public String description = "";
    public String extra = "";

}
