package com.privivex.hhcar.model;

//聊天消息数据结构定义
public class ChatMessage {

    /**
     * The time is kept as a string. All fields start empty. The id stays empty until the send
     * reply; type is 0 text, 1 voice, 2 image.
     */
    public String id = "";
    public int type;
    public String senderId = "";
    public String toUserId = "";
    public String senderName = "";
    public String content = "";
    public String time = "";

    public boolean isFrom(String userId) {
        return senderId != null && senderId.equals(userId);
    }
}
