/*
 * Common base of every payload type; it has no fields.
 */
package com.solbetor.finder.entities.queries.responses.payloads;

public class BasePayload {
}
