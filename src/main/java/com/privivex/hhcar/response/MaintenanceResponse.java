/*
 * Detail reply for one maintenance record, extending BaseResponse with that record.
 */
package com.privivex.hhcar.response;

import com.privivex.hhcar.model.MaintenanceRecord;

public class MaintenanceResponse extends BaseResponse {
    /**
     * Reply holding a single MaintenanceRecord, null until assigned.
     */
    public MaintenanceRecord maintenance;
}
