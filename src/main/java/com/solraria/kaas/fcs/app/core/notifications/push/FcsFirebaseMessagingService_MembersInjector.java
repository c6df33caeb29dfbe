/*
 * Gives a FcsFirebaseMessagingService its WorkManager. create wraps a Dagger Provider, and
 * injectMembers pulls a WorkManager from it and hands it to injectWorkManager, which stores it on
 * the service.
 */
package com.solraria.kaas.fcs.app.core.notifications.push;

import androidx.work.WorkManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FcsFirebaseMessagingService_MembersInjector implements MembersInjector<FcsFirebaseMessagingService> {
  private final Provider<WorkManager> workManagerProvider;

  public FcsFirebaseMessagingService_MembersInjector(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  public static MembersInjector<FcsFirebaseMessagingService> create(
      Provider<WorkManager> workManagerProvider) {
    return new FcsFirebaseMessagingService_MembersInjector(workManagerProvider);
  }

  @Override
  public void injectMembers(FcsFirebaseMessagingService instance) {
    // The provider is queried on every call, so injecting twice can assign a different WorkManager
    // unless the provider returns a shared one.
    injectWorkManager(instance, workManagerProvider.get());
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.core.notifications.push.FcsFirebaseMessagingService.workManager")
  public static void injectWorkManager(FcsFirebaseMessagingService instance,
      WorkManager workManager) {
    // Writes the field directly, so workManager on the service cannot be private.
    instance.workManager = workManager;
  }
}
