/*
 * Base reply carrying one returned id as text.
 */
package com.privivex.hhcar.response;

public class IdResponse extends BaseResponse {
    /**
     * id defaults to an empty string, not null.
     */
    public String id = "";
}
