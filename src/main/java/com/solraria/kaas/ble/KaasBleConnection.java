package com.solraria.kaas.ble;

/**
 * An authenticated connection to a KaaS device, as {@link KaasDevice#establishConnection} emits it.
 * Its type tells the device's profile: a RabbitBleConnection (auth, transfer and vehicle data
 * services) or a RckTwoBleConnection (auth and transfer services).
 */
public interface KaasBleConnection {
}
