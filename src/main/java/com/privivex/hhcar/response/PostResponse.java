package com.privivex.hhcar.response;

import com.privivex.hhcar.model.UserProfile;

public class PostResponse extends BaseResponse {
    /**
     * Reply holding a single UserProfile, which stays null until assigned.
     */
    public UserProfile profile;
}
