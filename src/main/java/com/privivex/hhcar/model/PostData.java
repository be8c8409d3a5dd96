/*
 * Plain forum post record. Text fields start empty, imagePath null and replyCount 0, and
 * attachments and replies begin as empty raw lists.
 */
package com.privivex.hhcar.model;

import java.util.ArrayList;

//帖子数据结构定义
public class PostData {
    public String id = "";
    public String title = "";
    public String content = "";
    public String username = "";
    public String userId = "";
    public String time = "";
    public int replyCount;
    public String imagePath;
    public ArrayList attachments = new ArrayList();
    public ArrayList replies = new ArrayList();
}
