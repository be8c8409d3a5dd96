package com.privivex.hhcar.response;

import java.util.ArrayList;

public class ItemListResponse extends BaseResponse {
    /**
     * items stays null until assigned, so callers check before iterating.
     */
    public ArrayList list;
}
