package com.privivex.hhcar.response;

public class IdUrlResponse extends BaseResponse {
    /**
     * Both title and text default to empty strings, not null.
     */
    public String title = "";
    public String text = "";
}
