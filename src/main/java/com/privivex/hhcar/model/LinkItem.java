package com.privivex.hhcar.model;

/**
 * title and url start as empty strings, never null.
 */
public class LinkItem {
    // 链接内容定义
    public String title = "";
    public String url = "";
}
