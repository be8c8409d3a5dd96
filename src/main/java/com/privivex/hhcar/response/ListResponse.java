package com.privivex.hhcar.response;

import java.util.ArrayList;

public class ListResponse extends BaseResponse {
    /**
     * items starts as an empty list rather than null, unlike ItemListResponse.
     */
    public ArrayList list = new ArrayList();
}
