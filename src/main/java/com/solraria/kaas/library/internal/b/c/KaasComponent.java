/*
 * Declares the singleton-scoped component over KaasModule: inject fills a KAAS instance, and three
 * accessors expose RestApi, an enabled flag and the BLE client.
 */
package com.solraria.kaas.library.internal.b.c;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.library.KAAS;
import com.solraria.kaas.library.internal.b.e.KaasModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = KaasModule.class)
@Singleton
public interface KaasComponent {

    void inject(KAAS KAAS);

    RestApi restApi();

    boolean isEnabled();

    KaasBleClient bleClient();

}
