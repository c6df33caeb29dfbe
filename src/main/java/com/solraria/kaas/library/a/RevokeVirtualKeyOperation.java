/*
 * Revokes a virtual key by id and reports the outcome as a RevokeVirtualKeyResult. After the
 * session-open check, only the request id goes into the repository JSON request, and the
 * repository's result is reduced to OK or REVOCATION_FAILED. The session closer handed to the base
 * class handles unauthorized responses.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.RevokeVirtualKeyRequest;
import com.solraria.kaas.library.external.RevokeVirtualKeyResult;

import io.reactivex.Single;

import javax.inject.Inject;

public class RevokeVirtualKeyOperation extends readRawVehicleData<RevokeVirtualKeyResult, RevokeVirtualKeyRequest> {
  private final com.solraria.kaas.library.e.KaasPrefs sessionStatus;

  private final VirtualKeyRepository repository;

  @Inject public RevokeVirtualKeyOperation(
      com.solraria.kaas.library.d.Callable executor, com.solraria.kaas.library.sync errorParser,
      com.solraria.kaas.library.e.KaasPrefs sessionStatus, VirtualKeyRepository repository,
      com.solraria.kaas.library.a.CloseSession sessionCloser) {
    super(executor, sessionCloser);
    this.sessionStatus = sessionStatus;
    this.repository = repository;
  }

  @Override
  protected final String logTag() {
    return "RevokeVirtualKey";
  }

  @Override
  protected final Single<RevokeVirtualKeyResult> executeSingle(RevokeVirtualKeyRequest request) {

    if (!sessionStatus.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN)) {
      return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    final RevokeVirtualKeyJsonRequest repositoryRequest =
        new RevokeVirtualKeyJsonRequest.Builder(request.getId()).build();

    return
        repository
            .revokeVirtualKey(repositoryRequest)
            .map(
              result -> {
                // Only SUCCESSFUL gives OK; every other value of the repository result becomes
                // REVOCATION_FAILED. Errors from the repository call never reach this map, so they
                // surface as errors rather than as REVOCATION_FAILED.
                switch (result) {
                  case SUCCESSFUL:
                    return RevokeVirtualKeyResult.OK;
                  default:
                    return RevokeVirtualKeyResult.REVOCATION_FAILED;
                }
              });
  }
}
