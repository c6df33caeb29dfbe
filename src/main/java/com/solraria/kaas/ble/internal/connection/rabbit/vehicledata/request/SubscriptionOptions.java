package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request;

import java.nio.ByteBuffer;

/**
 * When the vehicle sends an item's value: on change, every period, or past a threshold. A null
 * value leaves that option unset.
 */
public final class SubscriptionOptions {

    private Boolean onChange;
    private Integer period;
    private Float lowThreshold;
    private Float highThreshold;

    private SubscriptionOptions() {
    }

    public static SubscriptionOptions buildOnChangeOption() {
        SubscriptionOptions options = new SubscriptionOptions();
        options.onChange = true;
        return options;
    }

    public void setOnChange(Boolean onChange) {
        this.onChange = onChange;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public void setLowThreshold(Float lowThreshold) {
        this.lowThreshold = lowThreshold;
    }

    public void setHighThreshold(Float highThreshold) {
        this.highThreshold = highThreshold;
    }

    /**
     * [flags: bit0 on change, bit1 period, bit2 low, bit3 high][period uint32][low float32][high float32]
     */
    void encode(ByteBuffer buffer) {
        int flags = (Boolean.TRUE.equals(onChange) ? 1 : 0) | (period != null ? 2 : 0)
                | (lowThreshold != null ? 4 : 0) | (highThreshold != null ? 8 : 0);
        buffer.put((byte) flags)
                .putInt(period != null ? period : 0)
                .putFloat(lowThreshold != null ? lowThreshold : 0f)
                .putFloat(highThreshold != null ? highThreshold : 0f);
    }
}
