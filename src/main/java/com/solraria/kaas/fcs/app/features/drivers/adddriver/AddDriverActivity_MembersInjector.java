/*
 * Dagger members injector for AddDriverActivity. injectMembers sets five fields on an existing
 * activity. First comes the AuthUseCase field declared by the base activity, through
 * BaseActivity_MembersInjector. Then come the activity's sharing repository, user repository,
 * image loader and authentication interface. Each provider is asked once per injection, and the
 * static inject methods let callers set a single field with a value they already hold.
 */
package com.solraria.kaas.fcs.app.features.drivers.adddriver;

import com.solraria.kaas.fcs.app.authenticationinterface.base.AuthenticationInterface;
import com.solraria.kaas.fcs.app.business.usecase.AuthUseCase;
import com.solraria.kaas.fcs.app.core.ui.activities.BaseActivity_MembersInjector;
import com.solraria.kaas.fcs.app.services.repositories.SharingRepository;
import com.solraria.kaas.fcs.app.services.repositories.UserRepository;
import com.solraria.kaas.fcs.app.utils.ImageLoadingWithCache;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AddDriverActivity_MembersInjector implements MembersInjector<AddDriverActivity> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<SharingRepository> sharingRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ImageLoadingWithCache> imageLoaderProvider;

  private final Provider<AuthenticationInterface> authenticationInterfaceProvider;

  /**
   * The providers are kept, not their values, so nothing is resolved until injectMembers runs.
   */
  public AddDriverActivity_MembersInjector(Provider<AuthUseCase> authUseCaseProvider, Provider<SharingRepository> sharingRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<ImageLoadingWithCache> imageLoaderProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.sharingRepositoryProvider = sharingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.authenticationInterfaceProvider = authenticationInterfaceProvider;
  }

  public static MembersInjector<AddDriverActivity> create(Provider<AuthUseCase> authUseCaseProvider, Provider<SharingRepository> sharingRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<ImageLoadingWithCache> imageLoaderProvider, Provider<AuthenticationInterface> authenticationInterfaceProvider) {
    return new AddDriverActivity_MembersInjector(authUseCaseProvider, sharingRepositoryProvider, userRepositoryProvider, imageLoaderProvider, authenticationInterfaceProvider);
  }

  @Override
  public void injectMembers(AddDriverActivity instance) {
    // The base-class field goes first, so by the time the subclass fields are assigned, the
    // inherited AuthUseCase is already in place.
    BaseActivity_MembersInjector.injectAuthUseCase(instance, authUseCaseProvider.get());
    injectSharingRepository(instance, sharingRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    // The authentication interface is assigned last. Anything the activity does with these fields
    // must wait until injectMembers has returned, or some of them will still be unset.
    injectAuthenticationInterface(instance, authenticationInterfaceProvider.get());
  }

  /**
   * The annotation records the exact target field, sharingRepository, for Dagger's own
   * bookkeeping. The method itself is a plain field assignment.
   */
  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.drivers.adddriver.AddDriverActivity.sharingRepository")
  public static void injectSharingRepository(AddDriverActivity instance, SharingRepository sharingRepository) {
    instance.sharingRepository = sharingRepository;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.drivers.adddriver.AddDriverActivity.userRepository")
  public static void injectUserRepository(AddDriverActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.drivers.adddriver.AddDriverActivity.imageLoader")
  public static void injectImageLoader(AddDriverActivity instance, ImageLoadingWithCache imageLoader) {
    // Each call replaces any image loader already stored in the field.
    instance.imageLoader = imageLoader;
  }

  @InjectedFieldSignature("com.solraria.kaas.fcs.app.features.drivers.adddriver.AddDriverActivity.authenticationInterface")
  public static void injectAuthenticationInterface(AddDriverActivity instance, AuthenticationInterface authenticationInterface) {
    // Assigns the authentication interface directly, so the field must be non-private and
    // reachable from this package.
    instance.authenticationInterface = authenticationInterface;
  }
}
