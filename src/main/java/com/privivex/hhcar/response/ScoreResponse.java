/*
 * Base reply carrying a single whole-number score.
 */
package com.privivex.hhcar.response;

public class ScoreResponse extends BaseResponse {
    /**
     * An unset score reads as 0, the same as a real zero.
     */
    public int score;
}
