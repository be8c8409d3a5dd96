package com.privivex.hhcar.response;

public class NameResponse extends BaseResponse {
    /**
     * name defaults to an empty string, not null.
     */
    public String name = "";
}
