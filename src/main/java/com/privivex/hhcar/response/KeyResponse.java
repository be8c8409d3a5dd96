/*
 * Base reply carrying a single string held in value.
 */
package com.privivex.hhcar.response;

public class KeyResponse extends BaseResponse {
    /**
     * value defaults to an empty string, unlike UrlResponse.value.
     */
    public String value = "";
}
