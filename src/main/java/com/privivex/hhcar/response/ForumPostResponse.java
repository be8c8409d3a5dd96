/*
 * Detail reply for one forum post, extending BaseResponse with that post.
 */
package com.privivex.hhcar.response;

import com.privivex.hhcar.model.PostData;

public class ForumPostResponse extends BaseResponse {
    /**
     * Reply holding a single PostData, which stays null until assigned.
     */
    public PostData post;
}
