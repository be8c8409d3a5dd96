package com.privivex.hhcar.model;

/**
 * All three fields start as empty strings until assigned.
 */
public class SummaryInfo {
    //摘要数据结构定义
    public String name = "";
    public String code = "";
    public String description = "";
}
