package com.privivex.hhcar.response;

public class UrlResponse extends BaseResponse {
    /**
     * value defaults to null, unlike KeyResponse.value, which starts empty.
     */
    public String url;
}
