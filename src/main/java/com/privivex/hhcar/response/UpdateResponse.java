/*
 * Carries the url field of an update reply on top of the common fields in BaseResponse.
 */
package com.privivex.hhcar.response;

public class UpdateResponse extends BaseResponse {
    /**
     * url defaults to an empty string, unlike UrlResponse.url.
     */
    public String url = "";
}
