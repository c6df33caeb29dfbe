/*
 * Builds FcsViewModelFactory objects from a map that links ViewModel classes to their providers.
 * The factory holds only a Provider of that map, and each get() pulls the map from it and hands
 * the map to a new FcsViewModelFactory, so no map is stored here.
 */
package com.solraria.kaas.fcs.app.core.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({"javadoc"})
public final class FcsViewModelFactory_Factory implements Factory<FcsViewModelFactory> {

    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    public FcsViewModelFactory_Factory(
            final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    @Override
    public FcsViewModelFactory get() {
        // The map is resolved at get() time rather than in the constructor, so each
        // FcsViewModelFactory receives whatever map the provider yields on that call.
        return newInstance(creatorsProvider.get());
    }

    public static FcsViewModelFactory_Factory create(
            final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        return new FcsViewModelFactory_Factory(creatorsProvider);
    }

    public static FcsViewModelFactory newInstance(final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new FcsViewModelFactory(creators);
    }
}
