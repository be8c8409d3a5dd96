/*
 * Maintenance history reply with a cursor, a raw record list and totals; totalMoney stays text.
 */
package com.privivex.hhcar.response;

import java.util.ArrayList;

public class MaintenanceHistoryResponse extends BaseResponse {
    /**
     * Defaults: cursor is empty, records is null, and totalCount is 0.
     */
    public String cursor = "";
    public ArrayList records;
    public int totalCount;
    public String totalMoney = "";
}
