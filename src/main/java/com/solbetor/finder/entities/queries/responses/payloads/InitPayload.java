/*
 * Holds the data of the init response, filled by Gson from snake-case keys. AppData reads styles
 * from it, GameNavigator reads the rules URL, and GBApplication returns it for the badges. Lists
 * are null when their key is missing, and callers must allow for that.
 */
package com.solbetor.finder.entities.queries.responses.payloads;

import com.solbetor.finder.entities.styledviewdata.StyledView;
import com.solbetor.finder.entities.unsorted.SocialMedia;
import com.solbetor.finder.entities.unsorted.WebViewDescription;

import java.util.List;

/** The init data: web views, social media, styles, games rules and badge counts. */
public class InitPayload extends BasePayload {
    private List<WebViewDescription> webViews;
    private List<SocialMedia> socialMedia;
    /**
     * Each entry is read as StyledButton, StyledDivider or StyledView by its "type", through
     * ApiQuery's adapter.
     */
    private List<StyledView> styles;
    private String loyaltyRegistrationWebViewUrl;
    private String rulesUrl;
    /**
     * The implicit no-argument constructor runs this initializer, so -1 stays when
     * rules_challenge_id is absent.
     */
    private long rulesChallengeId = -1;
    private String favoritesBadge;
    private String nearMeBadge;

    public List<WebViewDescription> getWebViews() {
        return webViews;
    }

    public List<SocialMedia> getSocialMedia() {
        return socialMedia;
    }

    public void setSocialMedia(List<SocialMedia> socialMedia) {
        // Replaces the list reference; it does not merge with the old list.
        this.socialMedia = socialMedia;
    }

    public List<StyledView> getStyles() {
        return styles;
    }

    public String getLoyaltyRegistrationWebViewUrl() {
        return loyaltyRegistrationWebViewUrl;
    }

    public String getRulesUrl() {
        return rulesUrl;
    }

    public long getRulesChallengeId() {
        return rulesChallengeId;
    }

    public String getFavoritesBadge() {
        return favoritesBadge;
    }

    public String getNearMeBadge() {
        return nearMeBadge;
    }
}
