package com.privivex.hhcar.model;

/**
 * All fields start as empty strings. None is checked or formatted here.
 */
public class OrderInfo {
    public String name = "";
    public String phone = "";
    public String address = "";
}
