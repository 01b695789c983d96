/*
 * Stand-in for Google Analytics' hit builders: a screen view builder and an event builder that
 * build the hit's parameter map.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    /** Builds a screen view hit. */
    public static class d_2 {
        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put("&t", "event");
        }

        /** Category. */
        public EventBuilder a(String category) {
            hit.put("&ec", category);
            return this;
        }

        /** Action. */
        public EventBuilder b(String action) {
            hit.put("&ea", action);
            return this;
        }

        /** Label. */
        public EventBuilder c(String label) {
            hit.put("&el", label);
            return this;
        }

        /** Value. */
        public EventBuilder a(long value) {
            hit.put("&ev", Long.toString(value));
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }
}
