/*
 * Parsed reply that adds a user record to the shared success flag and message.
 */
package com.privivex.hhcar.response;

import com.privivex.hhcar.model.UserInfo;

public class UserResponse extends BaseResponse {
    public UserInfo userInfo;
}
