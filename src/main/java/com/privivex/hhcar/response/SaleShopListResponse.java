/*
 * List reply for dealers, adding one raw list to BaseResponse.
 */
package com.privivex.hhcar.response;

import java.util.ArrayList;

public class SaleShopListResponse extends BaseResponse {
    /**
     * list stays null until assigned, so callers check before iterating.
     */
    public ArrayList list;
}
