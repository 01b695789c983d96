/*
 * Holds a station's prices and the feature types they belong to. Each Price points to a
 * FeatureFilter through the same feature id, for example Price(2, "1.45") with FeatureFilter(2,
 * name). Both classes are Serializable, so a whole payload can be passed as an extra, provided the
 * lists are serializable too.
 */
package com.solbetor.finder.entities.queries.responses.payloads;

import com.solbetor.finder.entities.filters.FeatureFilter;

import java.io.Serializable;
import java.util.List;

/** A station's prices and the price types they belong to. */
public class StationDetailsPayload extends BasePayload implements Serializable {
    private List<Price> prices;
    private List<FeatureFilter> priceTypes;

    public StationDetailsPayload(List<Price> prices, List<FeatureFilter> priceTypes) {
        this.prices = prices;
        this.priceTypes = priceTypes;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public List<FeatureFilter> getPriceTypes() {
        return priceTypes;
    }

    public void setPriceTypes(List<FeatureFilter> priceTypes) {
        // Replaces the types only; the prices stay, and each still refers to its type by id.
        this.priceTypes = priceTypes;
    }

    public static class Price implements Serializable {
        private final int featureId;
        /**
         * Kept as the text received, with no parsing or formatting here.
         */
        private final String price;

        public Price(int featureId, String price) {
            this.featureId = featureId;
            this.price = price;
        }

        public int getFeatureId() {
            return featureId;
        }

        public String getPrice() {
            return price;
        }
    }
}
