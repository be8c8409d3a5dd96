/*
 * Plain car brand record that keeps the pinyin beside the display name.
 */
package com.privivex.hhcar.model;

/**
 * All three fields start as empty strings, never null.
 */
public class CarBrand {

    // 车品牌数据结构定义
    public String id = "";
    public String name = "";
    public String pinyin = "";
}
