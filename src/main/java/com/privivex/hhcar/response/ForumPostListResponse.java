/*
 * List reply for forum posts, in which posts is null until assigned.
 */
package com.privivex.hhcar.response;

import java.util.ArrayList;

public class ForumPostListResponse extends BaseResponse {
    /**
     * The post fragments cast each element of posts to PostData.
     */
    public ArrayList posts;
}
