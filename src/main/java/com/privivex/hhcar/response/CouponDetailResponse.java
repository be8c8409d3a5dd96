/*
 * Detail reply for one coupon, with two per-user flags added to BaseResponse.
 */
package com.privivex.hhcar.response;

import com.privivex.hhcar.model.Coupon;

public class CouponDetailResponse extends BaseResponse {
    /**
     * Reply holding one Coupon; collected and received default to false.
     */
    public Coupon coupon;
    public boolean collected;
    public boolean received;
}
