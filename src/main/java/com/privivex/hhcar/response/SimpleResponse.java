package com.privivex.hhcar.response;

public class SimpleResponse extends BaseResponse {
    /**
     * value defaults to null, unlike StringResponse.value, which starts empty.
     */
    public String url;
}
