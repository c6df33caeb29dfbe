/*
 * Supplies RestApiClient instances to Dagger by holding one provider for each constructor argument
 * and building a client from them on demand. The constructor is private, so create is the only way
 * to get a factory. get pulls a value from every provider on each call, so any caching or scoping
 * comes from the providers, not from this class. The three mapper providers supply the Parcelable
 * mapper types from the c package.
 */
package com.solraria.kaas.core.repository.net;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.net.c.EcuMessageMapper;
import com.solraria.kaas.core.repository.net.c.RtcSyncMapper;
import com.solraria.kaas.core.repository.net.c.VirtualKeyMapper;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

/**
 * Builds RestApiClient from eight providers, one per constructor argument.
 */
public final class RestApiClientFactory implements Factory<RestApiClient> {
  /**
   * Each provider field is final, set once in the constructor and read only by get, in declaration
   * order.
   */
  private final Provider<VirtualKeyMapper> virtualKeyMapperProvider;

  private final Provider<EcuMessageMapper> ecuMessageMapperProvider;

  private final Provider<RtcSyncMapper> rtcSyncMapperProvider;

  /**
   * The Long and Integer providers carry boxed values whose meaning comes from the RestApiClient
   * constructor parameters they feed, at the fourth and fifth positions.
   */
  private final Provider<Long> longValueProvider;

  private final Provider<Integer> intValueProvider;

  /**
   * Supplies the list of Throwable passed as the client's sixth argument; get asks for it on every
   * call, so whether clients share one list depends on this provider.
   */
  private final Provider<List<Throwable>> errorsProvider;

  private final Provider<HttpLogLevel> logLevelProvider;

  private final Provider<CertificatePinner> certificatePinnerProvider;

  private RestApiClientFactory(
      Provider<VirtualKeyMapper> virtualKeyMapperProvider,
      Provider<EcuMessageMapper> ecuMessageMapperProvider,
      Provider<RtcSyncMapper> rtcSyncMapperProvider,
      Provider<Long> longValueProvider,
      Provider<Integer> intValueProvider,
      Provider<List<Throwable>> errorsProvider,
      Provider<HttpLogLevel> logLevelProvider,
      Provider<CertificatePinner> certificatePinnerProvider) {
    this.virtualKeyMapperProvider = virtualKeyMapperProvider;
    this.ecuMessageMapperProvider = ecuMessageMapperProvider;
    this.rtcSyncMapperProvider = rtcSyncMapperProvider;
    this.longValueProvider = longValueProvider;
    this.intValueProvider = intValueProvider;
    this.errorsProvider = errorsProvider;
    this.logLevelProvider = logLevelProvider;
    this.certificatePinnerProvider = certificatePinnerProvider;
  }

  /**
   * Static entry point that replaces the private constructor; it stores the providers without
   * calling any of them, so no dependency is resolved until get runs.
   */
  public static RestApiClientFactory create(
      Provider<VirtualKeyMapper> virtualKeyMapperProvider,
      Provider<EcuMessageMapper> ecuMessageMapperProvider,
      Provider<RtcSyncMapper> rtcSyncMapperProvider,
      Provider<Long> longValueProvider,
      Provider<Integer> intValueProvider,
      Provider<List<Throwable>> errorsProvider,
      Provider<HttpLogLevel> logLevelProvider,
      Provider<CertificatePinner> certificatePinnerProvider) {
    return new RestApiClientFactory(virtualKeyMapperProvider, ecuMessageMapperProvider, rtcSyncMapperProvider, longValueProvider, intValueProvider, errorsProvider, logLevelProvider, certificatePinnerProvider);
  }

  @Override
  public RestApiClient get() {
    // Each call asks every provider anew and returns a fresh RestApiClient. Argument order
    // must match the RestApiClient constructor. The Long and Integer providers share no type
    // with anything else here, so swapping them is caught by the compiler. Swapping two providers
    // of the same type would not be caught.
    return new RestApiClient(virtualKeyMapperProvider.get(), ecuMessageMapperProvider.get(), rtcSyncMapperProvider.get(), longValueProvider.get(), intValueProvider.get(), errorsProvider.get(), logLevelProvider.get(), certificatePinnerProvider.get());
  }
}
