/*
 * Plain holder pairing a car model id with its name.
 */
package com.privivex.hhcar.model;

/**
 * id and name start as empty strings, never null.
 */
public class CarModel {
    // 车型数据结构定义
    public String id = "";
    public String name = "";
}
