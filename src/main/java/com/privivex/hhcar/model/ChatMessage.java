package com.privivex.hhcar.model;

//聊天消息数据结构定义
public class ChatMessage {

    /**
     * The timestamp is kept as a string. All fields start empty.
     */
    public String sender = "";
    public String content = "";
    public String timestamp = "";
}
