/*
 * Plain holder for one dealer area, made of an id and a name.
 */
package com.privivex.hhcar.model;

//经销店区域数据结构定义
public class SaleShopArea {
    /**
     * id and name start as empty strings, never null.
     */
    public String id = "";
    public String name = "";
}
