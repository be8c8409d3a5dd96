package com.privivex.hhcar.model;

//区域数据结构定义
public class RegionInfo {
    /**
     * tag and text start as empty strings, never null.
     */
    public String tag = "";
    public String text = "";
}
