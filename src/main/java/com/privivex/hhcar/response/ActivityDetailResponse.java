/*
 * Adds the parsed activity and two per-user flags to the base reply; activity is null until set.
 */
package com.privivex.hhcar.response;

import com.privivex.hhcar.model.ActivityItem;

/**
 * Reply holding one ActivityItem; collected and registered default to false.
 */
public class ActivityDetailResponse extends BaseResponse {
    public ActivityItem activity;
    public boolean collected;
    public boolean registered;
}
