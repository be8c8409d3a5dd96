/*
 * Plain holder for forum search fields, namely a post title and a username.
 */
package com.privivex.hhcar.model;

//帖子搜索条件数据结构定义
public class SearchCondition {
    /**
     * title and username start as empty strings, never null.
     */
    public String title = "";
    public String username = "";
}
