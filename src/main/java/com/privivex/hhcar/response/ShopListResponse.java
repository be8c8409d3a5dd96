package com.privivex.hhcar.response;

import java.util.ArrayList;

public class ShopListResponse extends BaseResponse {
    /**
     * The post fragments cast each element of shops to PostData.
     */
    public ArrayList shops;
}
