/*
 * List reply for coupons, adding one raw list to BaseResponse.
 */
package com.privivex.hhcar.response;

import java.util.ArrayList;

public class CouponListResponse extends BaseResponse {
    /**
     * coupons is null until assigned; its elements need casting when read.
     */
    public ArrayList coupons;
}
