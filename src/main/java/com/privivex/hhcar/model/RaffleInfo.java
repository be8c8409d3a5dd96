/*
 * Plain raffle record whose text fields start empty. items, index and count are set from outside,
 * and no bounds are kept between them.
 */
package com.privivex.hhcar.model;

import java.util.ArrayList;

public class RaffleInfo {
    //抽奖数据结构定义
    public String title = "";
    public String summary = "";
    public String content = "";
    public String date = "";
    /**
     * A raw ArrayList created empty. index and count both start at 0.
     */
    public ArrayList items = new ArrayList();
    public int index = 0;
    public int count;
    public String remark = "";
}
