/*
 * List reply for activities, extending BaseResponse with one raw list.
 */
package com.privivex.hhcar.response;

import java.util.ArrayList;

public class ActivityListResponse extends BaseResponse {
    /**
     * items is null until assigned; its elements need casting when read.
     */
    public ArrayList items;
}
