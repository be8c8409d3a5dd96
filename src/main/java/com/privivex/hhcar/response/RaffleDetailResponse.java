/*
 * Detail reply for one raffle, extending BaseResponse with its RaffleInfo.
 */
package com.privivex.hhcar.response;

import com.privivex.hhcar.model.RaffleInfo;

public class RaffleDetailResponse extends BaseResponse {
    /**
     * Reply holding a single RaffleInfo, which stays null until assigned.
     */
    public RaffleInfo raffle;
}
