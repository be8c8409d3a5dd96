/*
 * Base reply carrying the id returned for a submission.
 */
package com.privivex.hhcar.response;

public class SubmittedIdResponse extends BaseResponse {
    /**
     * id defaults to an empty string, never null unless reassigned.
     */
    public String id = "";
}
