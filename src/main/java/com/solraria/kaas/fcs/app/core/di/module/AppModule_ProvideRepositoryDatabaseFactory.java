/*
 * Supplies the RepositoryDatabase by calling AppModule.provideRepositoryDatabase, which takes no
 * arguments. The factory holds only the module, and every get() delegates to the static
 * provideRepositoryDatabase.
 */
package com.solraria.kaas.fcs.app.core.di.module;

import com.solraria.kaas.fcs.app.services.repositories.cache.database.RepositoryDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"javadoc"})
public final class AppModule_ProvideRepositoryDatabaseFactory implements Factory<RepositoryDatabase> {

    private final AppModule module;

    public AppModule_ProvideRepositoryDatabaseFactory(final AppModule module) {
        this.module = module;
    }

    @Override
    public RepositoryDatabase get() {
        return provideRepositoryDatabase(module);
    }

    public static AppModule_ProvideRepositoryDatabaseFactory create(final AppModule module) {
        return new AppModule_ProvideRepositoryDatabaseFactory(module);
    }

    public static RepositoryDatabase provideRepositoryDatabase(final AppModule instance) {
        // The database object comes straight from the module. checkNotNullFromProvides throws a
        // NullPointerException if that object is null.
        return Preconditions.checkNotNullFromProvides(instance.provideRepositoryDatabase());
    }
}
