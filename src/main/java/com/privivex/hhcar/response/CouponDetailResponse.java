package com.privivex.hhcar.response;

import com.privivex.hhcar.model.Coupon;

public class CouponDetailResponse extends BaseResponse {
    /**
     * Reply holding one Coupon; flag1 and flag2 default to false.
     */
    public Coupon coupon;
    public boolean collected;
    public boolean received;
}
