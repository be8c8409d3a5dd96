package com.privivex.hhcar.response;

public class SubmittedIdResponse extends BaseResponse {
    /**
     * text defaults to an empty string, never null unless reassigned.
     */
    public String text = "";
}
