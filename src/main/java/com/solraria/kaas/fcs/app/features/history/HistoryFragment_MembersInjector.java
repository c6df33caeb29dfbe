/*
 * Dagger members injector for HistoryFragment. injectMembers takes one FcsViewModelFactory and one
 * HistoryAdapter from their providers and assigns them to the fragment's fields, factory first.
 * Unlike the activity injectors here, it sets no base-class field.
 */
package com.solraria.kaas.fcs.app.features.history;

import com.solraria.kaas.fcs.app.core.di.FcsViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<FcsViewModelFactory> viewModelFactoryProvider;

  private final Provider<HistoryAdapter> historyAdapterProvider;

  public HistoryFragment_MembersInjector(Provider<FcsViewModelFactory> viewModelFactoryProvider, Provider<HistoryAdapter> historyAdapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.historyAdapterProvider = historyAdapterProvider;
  }

  public static MembersInjector<HistoryFragment> create(Provider<FcsViewModelFactory> viewModelFactoryProvider, Provider<HistoryAdapter> historyAdapterProvider) {
    return new HistoryFragment_MembersInjector(viewModelFactoryProvider, historyAdapterProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    // The factory is assigned before the adapter. Both fields are set before the method returns.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectHistoryAdapter(instance, historyAdapterProvider.get());
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.history.HistoryFragment.viewModelFactory")
  public static void injectViewModelFactory(HistoryFragment instance, FcsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.history.HistoryFragment.historyAdapter")
  public static void injectHistoryAdapter(HistoryFragment instance, HistoryAdapter historyAdapter) {
    // Assigns the adapter directly, replacing any adapter the field already held.
    instance.historyAdapter = historyAdapter;
  }
}
