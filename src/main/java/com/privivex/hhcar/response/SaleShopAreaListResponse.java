/*
 * List reply for dealer areas, adding one raw list to BaseResponse.
 */
package com.privivex.hhcar.response;

import java.util.ArrayList;

public class SaleShopAreaListResponse extends BaseResponse {
    /**
     * list starts as an empty list rather than null, unlike SaleShopListResponse.
     */
    public ArrayList list = new ArrayList();
}
