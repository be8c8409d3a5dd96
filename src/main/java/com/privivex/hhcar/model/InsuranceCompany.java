/*
 * Plain insurer record whose phone is kept as text, not a number.
 */
package com.privivex.hhcar.model;

/**
 * All three fields start as empty strings until assigned.
 */
public class InsuranceCompany {
    //保险公司数据结构定义
    public String id = "";
    public String name = "";
    public String phone = "";
}
