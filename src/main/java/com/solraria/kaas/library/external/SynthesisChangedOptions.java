package com.solraria.kaas.library.external;

/**
 * When the vehicle reports a subscribed item: on change, past a threshold, or every period.
 */
public class SynthesisChangedOptions {

    private Float highThreshold;
    private Float lowThreshold;
    private boolean onChange;
    private int period;

    public SynthesisChangedOptions(Float highThreshold, Float lowThreshold, boolean onChange, int period) {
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

    public boolean getOnChange() {
        return onChange;
    }

    /**
     * Reporting period in seconds; 0 for none.
     */
    public int getPeriod() {
        return period;
    }
}
