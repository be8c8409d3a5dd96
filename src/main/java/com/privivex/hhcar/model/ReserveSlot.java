package com.privivex.hhcar.model;

/**
 * selected defaults to false. label starts as an empty string.
 */
public class ReserveSlot {
    //状态标识数据结构定义
    public String label = "";
    public boolean selected;
}
