/*
 * A payload holding the latest social media statuses.
 */
package com.solbetor.finder.entities.queries.responses.payloads;

import com.solbetor.finder.entities.unsorted.SocialMedia;

import java.util.List;

public class SocialMediaUpdateStatusPayload extends BasePayload {
    /**
     * Read from the key social_medias, unlike social_media in InitPayload.
     */
    private List<SocialMedia> socialMedias;

    public List<SocialMedia> getSocialMedias() {
        return socialMedias;
    }
}
