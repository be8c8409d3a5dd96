package com.privivex.hhcar.response;

import com.privivex.hhcar.model.ArticleInfo;

public class RaffleDetailResponse extends BaseResponse {
    /**
     * Reply holding a single ArticleInfo, which stays null until assigned.
     */
    public ArticleInfo article;
}
