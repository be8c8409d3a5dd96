/*
 * Common parsed-reply fields: a success flag, and a message holding default error text until it is
 * set.
 */
package com.privivex.hhcar.response;

public class BaseResponse {
    public boolean success;
    public String message = "数据错误";
}
