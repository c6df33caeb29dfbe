/*
 * Collects certificate pins per host pattern through Builder and carries them across Android
 * Parcels. Patterns keep the order they were first added, and each pattern lists its pins in the
 * order given.
 */
package com.solraria.kaas.core.repository;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The certificate pins the REST client applies: accepted public-key hashes ("sha256/...") per host
 * pattern. With no pins, nothing is pinned.
 */
public class CertificatePinner implements Parcelable {
    private final Map<String, List<String>> pins;

    private CertificatePinner(Map<String, List<String>> pins) {
        this.pins = pins;
    }

    public Map<String, List<String>> getPins() {
        return pins;
    }

    public static class Builder {
        /**
         * LinkedHashMap keeps patterns in first-added order, which writeToParcel and readMap
         * preserve.
         */
        private final Map<String, List<String>> pins = new LinkedHashMap<>();

        /**
         * Adds pins for a host pattern; pins added earlier for it are kept.
         */
        public Builder add(String pattern, String... pins) {
            // A pattern seen before reuses its list, so add(p, a) then add(p, b) leaves p with [a,
            // b].
            List<String> hostPins = this.pins.get(pattern);
            if (hostPins == null) {
                hostPins = new ArrayList<>();
                this.pins.put(pattern, hostPins);
            }
            for (String pin : pins) {
                // Duplicates are not filtered; adding the same pin twice stores it twice.
                hostPins.add(pin);
            }
            return this;
        }

        public CertificatePinner build() {
            // The builder's own map is handed over, so a later add on this builder also appears in
            // pinners already built from it.
            return new CertificatePinner(pins);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(pins);
    }

    public static final Parcelable.Creator<CertificatePinner> CREATOR = new Parcelable.Creator<CertificatePinner>() {
        @Override
        public CertificatePinner createFromParcel(Parcel source) {
            Map<String, List<String>> pins = new LinkedHashMap<>();
            // readMap fills the LinkedHashMap in the order the entries were written, so pattern
            // order survives the round trip.
            source.readMap(pins, CertificatePinner.class.getClassLoader());
            return new CertificatePinner(pins);
        }

        @Override
        public CertificatePinner[] newArray(int size) {
            return new CertificatePinner[size];
        }
    };
}
