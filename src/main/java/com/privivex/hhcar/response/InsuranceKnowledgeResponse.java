package com.privivex.hhcar.response;

import com.privivex.hhcar.model.UserProfile;

public class InsuranceKnowledgeResponse extends BaseResponse {
    /**
     * Reply holding a single UserProfile, which stays null until assigned.
     */
    public UserProfile profile;
}
