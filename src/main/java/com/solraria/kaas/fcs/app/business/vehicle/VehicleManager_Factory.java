/*
 * Supplies VehicleManager objects through the Factory interface: each get() builds a fresh one
 * with the no-argument constructor, while create() returns the single shared factory object.
 */
package com.solraria.kaas.fcs.app.business.vehicle;

import dagger.internal.Factory;

@SuppressWarnings({"javadoc"})
public final class VehicleManager_Factory implements Factory<VehicleManager> {

    @Override
    public VehicleManager get() {
        return newInstance();
    }

    public static VehicleManager_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static VehicleManager newInstance() {
        return new VehicleManager();
    }

    // The JVM initializes this holder class on first access, so INSTANCE is built lazily and
    // exactly once.
    private static final class InstanceHolder {
        private static final VehicleManager_Factory INSTANCE = new VehicleManager_Factory();
    }
}
