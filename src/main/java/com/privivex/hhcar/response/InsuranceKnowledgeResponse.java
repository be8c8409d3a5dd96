/*
 * Detail reply for one insurance knowledge article, extending BaseResponse with that single
 * record.
 */
package com.privivex.hhcar.response;

import com.privivex.hhcar.model.InsuranceKnowledge;

public class InsuranceKnowledgeResponse extends BaseResponse {
    /**
     * Reply holding a single InsuranceKnowledge, which stays null until assigned.
     */
    public InsuranceKnowledge knowledge;
}
