/*
 * Dagger members injector for DriversFragment. injectMembers takes one ImageLoadingWithCache from
 * the provider and assigns it to the fragment's imageLoader field. The static injectImageLoader
 * does the same with a value the caller supplies.
 */
package com.solraria.kaas.fcs.app.features.drivers;

import com.solraria.kaas.fcs.app.utils.ImageLoadingWithCache;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DriversFragment_MembersInjector implements MembersInjector<DriversFragment> {
  private final Provider<ImageLoadingWithCache> imageLoaderProvider;

  public DriversFragment_MembersInjector(Provider<ImageLoadingWithCache> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<DriversFragment> create(Provider<ImageLoadingWithCache> imageLoaderProvider) {
    return new DriversFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(DriversFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.drivers.DriversFragment.imageLoader")
  public static void injectImageLoader(DriversFragment instance, ImageLoadingWithCache imageLoader) {
    // Direct assignment, so imageLoader must be a non-private field reachable from this package.
    instance.imageLoader = imageLoader;
  }
}
