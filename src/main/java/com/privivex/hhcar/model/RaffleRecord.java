package com.privivex.hhcar.model;

//抽奖记录数据结构定义
public class RaffleRecord {
    public String name = "";
    public String email = "";
    public String phone = "";
    public String avatar = "";
    public String token = "";
    /**
     * enabled defaults to false. All string fields start empty.
     */
    public boolean enabled;
}
