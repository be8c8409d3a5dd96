package com.privivex.hhcar.response;

public class IdResponse extends BaseResponse {
    /**
     * name defaults to an empty string, not null.
     */
    public String name = "";
}
