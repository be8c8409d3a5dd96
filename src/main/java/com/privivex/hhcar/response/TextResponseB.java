package com.privivex.hhcar.response;

public class TextResponseB extends BaseResponse {
    /**
     * Same shape as TextResponse; text defaults to an empty string.
     */
    public String url = "";
}
