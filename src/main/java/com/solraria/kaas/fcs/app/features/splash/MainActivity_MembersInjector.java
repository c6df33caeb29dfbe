/*
 * Dagger members injector for MainActivity that writes a PrivacyPolicyCache and an
 * AuthenticationInterface into the activity's fields. injectMembers fetches one value from each
 * provider, cache first, and assigns each through its static helper. It sets no inherited field,
 * unlike the injectors that delegate to BaseActivity_MembersInjector.
 */
package com.solraria.kaas.fcs.app.features.splash;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.utils.PrivacyPolicyCache;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<PrivacyPolicyCache> privacyPolicyCacheProvider;

  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  public MainActivity_MembersInjector(Provider<PrivacyPolicyCache> privacyPolicyCacheProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    this.privacyPolicyCacheProvider = privacyPolicyCacheProvider;
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<PrivacyPolicyCache> privacyPolicyCacheProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    return new MainActivity_MembersInjector(privacyPolicyCacheProvider, authenticationInterfaceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each call asks the providers afresh. Injecting the same activity twice therefore replaces
    // both fields with whatever the providers return at that moment.
    injectPrivacyPolicyCache(instance, privacyPolicyCacheProvider.get());
    injectAuthenticationInterface(instance, authenticationInterfaceProvider.get());
  }

  /**
   * Assigns the field directly, so privacyPolicyCache in MainActivity must stay visible within
   * this package.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.splash.MainActivity.privacyPolicyCache")
  public static void injectPrivacyPolicyCache(MainActivity instance, PrivacyPolicyCache privacyPolicyCache) {
    instance.privacyPolicyCache = privacyPolicyCache;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.splash.MainActivity.authenticationInterface")
  public static void injectAuthenticationInterface(MainActivity instance, AuthenticationInterface authenticationInterface) {
    // The same visibility rule applies to authenticationInterface.
    instance.authenticationInterface = authenticationInterface;
  }
}
