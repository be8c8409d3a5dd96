/*
 * Plain activity record. Text fields start empty, id and imageUrl start null, and images is an
 * empty raw list.
 */
package com.privivex.hhcar.model;

import java.util.ArrayList;

//活动数据结构定义
public class ActivityItem {
    public String id;
    public String title = "";
    public String startTime = "";
    public String endTime = "";
    public String content = "";
    public String comment = "";
    public String imageUrl;
    public ArrayList images = new ArrayList();
}
