/*
 * Holds the url field of a reply, added to the common reply fields of BaseResponse.
 */
package com.privivex.hhcar.response;

public class UrlResponse extends BaseResponse {
    /**
     * url defaults to null, unlike UpdateResponse.url, which starts empty.
     */
    public String url;
}
