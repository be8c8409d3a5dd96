/*
 * Plain forum reply record in which every field, including time, starts as empty text.
 */
package com.privivex.hhcar.model;

//帖子回复数据结构定义
public class PostReply {
    public String id = "";
    public String title = "";
    public String content = "";
    public String userId = "";
    public String username = "";
    public String time = "";
}
