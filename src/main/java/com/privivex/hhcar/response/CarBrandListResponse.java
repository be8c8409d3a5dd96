/*
 * List reply for car brands, adding one raw list to BaseResponse.
 */
package com.privivex.hhcar.response;

import java.util.ArrayList;

public class CarBrandListResponse extends BaseResponse {
    /**
     * list is null until assigned; its elements need casting when read.
     */
    public ArrayList list;
}
