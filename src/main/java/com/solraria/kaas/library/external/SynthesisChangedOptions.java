package com.solraria.kaas.library.external;

/**
 * When the vehicle reports a subscribed item: on change, every period (seconds), or past a
 * threshold. A null value leaves that option unset.
 */
public class SynthesisChangedOptions {

    private final Float highThreshold;
    private final Float lowThreshold;
    private final Boolean onChange;
    private final Integer period;

    public SynthesisChangedOptions(Float highThreshold, Float lowThreshold, Boolean onChange, Integer period) {
        this.highThreshold = highThreshold;
        this.lowThreshold = lowThreshold;
        this.onChange = onChange;
        this.period = period;
    }

    public Float getHighThreshold() {
        return highThreshold;
    }

    public Float getLowThreshold() {
        return lowThreshold;
    }

    public Boolean getOnChange() {
        return onChange;
    }

    public Integer getPeriod() {
        return period;
    }
}
