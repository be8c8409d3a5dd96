/*
 * Plain holder for one bookable time slot and its selection state.
 */
package com.privivex.hhcar.model;

/**
 * selected defaults to false. label starts as an empty string.
 */
public class ReserveSlot {
    //预约时段数据结构定义
    public String label = "";
    public boolean selected;
}
