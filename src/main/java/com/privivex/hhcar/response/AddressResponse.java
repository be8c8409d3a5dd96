package com.privivex.hhcar.response;

public class AddressResponse extends BaseResponse {
    /**
     * address defaults to an empty string, not null.
     */
    public String id = "";
}
