/*
 * Plain record of one raffle entry, with its draw and end times kept as text.
 */
package com.privivex.hhcar.model;

//抽奖记录数据结构定义
public class RaffleRecord {
    public String id = "";
    public String title = "";
    public String raffleTime = "";
    public String endTime = "";
    public String imageUrl = "";
    /**
     * claimed defaults to false. All string fields start empty.
     */
    public boolean claimed;
}
