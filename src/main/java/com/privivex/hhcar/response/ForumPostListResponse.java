package com.privivex.hhcar.response;

import java.util.ArrayList;

public class ForumPostListResponse extends BaseResponse {
    /**
     * The post fragments cast each element of shops to PostData.
     */
    public ArrayList shops;
}
