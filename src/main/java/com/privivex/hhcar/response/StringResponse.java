package com.privivex.hhcar.response;

public class StringResponse extends BaseResponse {
    /**
     * value defaults to an empty string, unlike SimpleResponse.value.
     */
    public String value = "";
}
