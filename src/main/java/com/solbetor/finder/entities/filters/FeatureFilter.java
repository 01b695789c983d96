/*
 * A serializable pair of a feature id and its display name.
 */
package com.solbetor.finder.entities.filters;

import java.io.Serializable;

/** A station feature, such as a fuel type. */
public class FeatureFilter implements Serializable {
    private int featureId;
    private String name;

    public FeatureFilter(int featureId, String name) {
        this.featureId = featureId;
        this.name = name;
    }

    public int getFeatureId() {
        return featureId;
    }

    public String getName() {
        return name;
    }
}
