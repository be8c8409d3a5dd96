/*
 * Holds one key and value pair; value starts empty, key starts null.
 */
package com.privivex.hhcar.model;

public class KeyValue {
    //键值对数据结构定义
    public String key;
    public String value = "";
}
