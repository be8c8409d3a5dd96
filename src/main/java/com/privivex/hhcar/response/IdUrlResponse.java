/*
 * Base reply carrying a returned id together with an address.
 */
package com.privivex.hhcar.response;

public class IdUrlResponse extends BaseResponse {
    /**
     * Both id and url default to empty strings, not null.
     */
    public String id = "";
    public String url = "";
}
