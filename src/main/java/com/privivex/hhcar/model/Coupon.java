/*
 * Plain coupon record. Strings start empty except id and imagePath, which start null; images is an
 * empty raw list and used starts false.
 */
package com.privivex.hhcar.model;

import java.util.ArrayList;

//优惠券数据结构定义
public class Coupon {
    public String id;
    public String title = "";
    public String startTime = "";
    public String endTime = "";
    public String content = "";
    public String comment = "";
    public String fitCarModel = "";
    public String imagePath;
    public ArrayList images = new ArrayList();
    /**
     * Only an isUse of 1 marks the coupon as received.
     */
    public boolean used;
}
