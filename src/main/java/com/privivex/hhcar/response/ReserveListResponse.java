/*
 * List reply for reservations, adding one raw list to BaseResponse.
 */
package com.privivex.hhcar.response;

import java.util.ArrayList;

public class ReserveListResponse extends BaseResponse {
    /**
     * items starts as an empty list, so it is safe to iterate unset.
     */
    public ArrayList items = new ArrayList();
}
