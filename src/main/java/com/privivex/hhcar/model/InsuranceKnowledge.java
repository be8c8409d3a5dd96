/*
 * Plain insurance knowledge article, holding a title, body text and an image address.
 */
package com.privivex.hhcar.model;

/**
 * All four fields start as empty strings until assigned.
 */
public class InsuranceKnowledge {
    //保险知识数据结构定义
    public String id = "";
    public String title = "";
    public String content = "";
    public String imageUrl = "";

}
