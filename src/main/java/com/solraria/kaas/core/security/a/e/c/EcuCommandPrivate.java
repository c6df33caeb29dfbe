/*
 * Dagger singleton component over the setSharedDeviceId module whose single method injects
 * dependencies into a given target object.
 */
package com.solraria.kaas.core.security.a.e.c;

import com.solraria.kaas.core.security.a.e.e.setSharedDeviceId;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {setSharedDeviceId.class})
public interface EcuCommandPrivate {
  void EcuCommandPrivate(com.solraria.kaas.core.security.c.EcuCommandPrivate target);
}
