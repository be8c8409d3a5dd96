/*
 * Detail reply for one ChatMessage, extending BaseResponse with that single message.
 */
package com.privivex.hhcar.response;

import com.privivex.hhcar.model.ChatMessage;

public class MessageResponse extends BaseResponse {
    /**
     * Reply holding a single ChatMessage, which stays null until assigned.
     */
    public ChatMessage chatMessage;
}
