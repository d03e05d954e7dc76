package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request;

/**
 * When the box notifies an item's value: on change, past a high or low threshold, or each
 * period. Each option may be null, and is then not sent.
 */
public class SubscriptionOptions {

    private final Boolean onChange;
    private final Float highThreshold;
    private final Float lowThreshold;
    private final Integer period;

    /**
     * Boxed types, so that null can mark an option as unset and keep it out of the request.
     */
    public SubscriptionOptions(Boolean onChange, Float highThreshold, Float lowThreshold, Integer period) {
        this.onChange = onChange;
        this.highThreshold = highThreshold;
        this.lowThreshold = lowThreshold;
        this.period = period;
    }

    public Boolean getOnChange() {
        return onChange;
    }

    public Float getHighThreshold() {
        return highThreshold;
    }

    public Float getLowThreshold() {
        return lowThreshold;
    }

    public Integer getPeriod() {
        return period;
    }
}
