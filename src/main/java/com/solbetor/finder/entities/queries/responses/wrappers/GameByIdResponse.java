/*
 * Ties BaseResponse to GameByIdPayload, so this answer has its own concrete class while adding no
 * members to the generic base.
 */
package com.solbetor.finder.entities.queries.responses.wrappers;

import com.solbetor.finder.entities.queries.responses.BaseResponse;
import com.solbetor.finder.entities.queries.responses.payloads.GameByIdPayload;

public class GameByIdResponse extends BaseResponse<GameByIdPayload> {
}
