/*
 * Ties BaseResponse to SocialMediaUpdateStatusPayload, giving that answer a concrete class that
 * adds nothing to the generic base.
 */
package com.solbetor.finder.entities.queries.responses.wrappers;

import com.solbetor.finder.entities.queries.responses.BaseResponse;
import com.solbetor.finder.entities.queries.responses.payloads.SocialMediaUpdateStatusPayload;

public class SocialMediaUpdateStatusResponse extends BaseResponse<SocialMediaUpdateStatusPayload> {
}
