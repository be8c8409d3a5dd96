package com.privivex.hhcar.response;

import com.privivex.hhcar.model.UserInfo;

public class UserInfoResponse extends BaseResponse {
    public UserInfo userInfo;
    public String info = "";
    /**
     * token defaults to an empty string; userInfo stays null until set.
     */
    public String token = "";
}
