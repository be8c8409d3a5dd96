package com.privivex.hhcar.response;

public class UpdateResponse extends BaseResponse {
    /**
     * Same shape as SubmittedIdResponse; text defaults to an empty string.
     */
    public String url = "";
}
