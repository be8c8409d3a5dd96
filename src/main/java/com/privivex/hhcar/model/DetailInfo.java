package com.privivex.hhcar.model;

/**
 * All three fields start as empty strings, never null.
 */
public class DetailInfo {

    // 详情信息数据结构定义
    public String name = "";
    public String code = "";
    public String description = "";
}
