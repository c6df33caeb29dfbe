/*
 * Creates a virtual key through the repository and returns it as the library's VirtualKey. The
 * external request is copied into a repository JSON request, and the repository's result is
 * converted by the injected mapper. The session closer handed to the base class lets an
 * unauthorized API response close the session.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.CreateVirtualKeyRequest;
import com.solraria.kaas.library.external.VirtualKey;

import io.reactivex.Single;

import javax.inject.Inject;

public class CreateVirtualKeyOperation extends readRawVehicleData<VirtualKey, CreateVirtualKeyRequest> {
  private final com.solraria.kaas.library.e.KaasPrefs sessionStatus;

  private final com.solraria.kaas.library.c.VirtualKeyMapper stateMapper;

  private final VirtualKeyRepository repository;

  @Inject public CreateVirtualKeyOperation(
      com.solraria.kaas.library.d.Callable executor, com.solraria.kaas.library.sync errorParser,
      com.solraria.kaas.library.e.KaasPrefs sessionStatus, com.solraria.kaas.library.c.VirtualKeyMapper stateMapper,
      VirtualKeyRepository repository, com.solraria.kaas.library.a.CloseSession sessionCloser) {
    // Passing sessionCloser lets the base class turn an ApiUnauthorizedException from the
    // repository into a session close, followed by SessionClosedException.
    super(executor, sessionCloser);
    this.sessionStatus = sessionStatus;
    this.stateMapper = stateMapper;
    this.repository = repository;
  }

  @Override
  protected final String logTag() {
    return "CreateVirtualKey";
  }

  @Override
  protected final Single<VirtualKey> executeSingle(CreateVirtualKeyRequest request) {

    if (!sessionStatus.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN)) {
      return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    // The Builder takes its seven values by position, so this getter order must match the
    // Builder's parameters exactly.
    final CreateVirtualKeyJsonRequest repositoryRequest =
        new CreateVirtualKeyJsonRequest
            .Builder(
            request.getId(),
            request.getSharedDeviceId(),
            request.getValidityStartDate(),
            request.getValidityEndDate(),
              request.getAccessDeviceNumberOfActionsAllowed(),
              request.getAccessDeviceActionsAllowed(),
            request.getFlagAccessDevicePublicKeyOnline())
        .build();

    // All getters are read before the repository is called, so a getter that throws fails
    // executeSingle itself rather than the returned Single.
    return repository.createVirtualKey(repositoryRequest).map(stateMapper::toVirtualKey);
  }
}
