package com.solraria.kaas.library.a;

import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.sync;
import com.solraria.kaas.library.e.KaasPrefs;
import com.solraria.kaas.library.e.KaasSecurePrefs;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Ends the SDK session: disconnects from the vehicle, then clears cached keys, ECU data, security
 * state and both preference stores. Emits true when it completes.
 */
public class CloseSession extends readRawVehicleData<Boolean, Object> {

    private final SecurityController securityController;
    private final VirtualKeyRepository virtualKeyRepository;
    private final KaasPrefs kaasPreferences;
    private final KaasSecurePrefs sensitivePreferences;
    private final EcuMessageRepository ecuMessageRepository;
    private final EcuCommandRepository ecuCommandRepository;
    private final cancel disconnectOperation;

    /**
     * Initializes a new instance of this class.
     *
     * @param dependencies         various dependencies required for the operation internal setup.
     * @param settings             library settings.
     * @param securityController   the security controller instance, reset on close.
     * @param virtualKeyRepository the virtual key repository, cleared on close.
     * @param kaasPreferences      internal preferences related to the SDK runtime.
     * @param sensitivePreferences internal preferences related to the SDK runtime.
     * @param ecuMessageRepository ECU message repository, cleared on close.
     * @param ecuCommandRepository ECU command repository, cleared on close.
     * @param disconnectOperation  disconnect from vehicle operation.
     */
    @Inject
    public CloseSession(
            com.solraria.kaas.library.d.Callable dependencies,
            sync settings,
            SecurityController securityController,
            VirtualKeyRepository virtualKeyRepository,
            KaasPrefs kaasPreferences,
            KaasSecurePrefs sensitivePreferences,
            EcuMessageRepository ecuMessageRepository,
            EcuCommandRepository ecuCommandRepository,
            cancel disconnectOperation) {
        super(dependencies);
        this.securityController = securityController;
        this.virtualKeyRepository = virtualKeyRepository;
        this.kaasPreferences = kaasPreferences;
        this.sensitivePreferences = sensitivePreferences;
        this.ecuMessageRepository = ecuMessageRepository;
        this.ecuCommandRepository = ecuCommandRepository;
        this.disconnectOperation = disconnectOperation;
    }

    @Override
    protected final Single<Boolean> executeSingle(Object params) {
        // DisconnectVehicle is called without parameters.
        return disconnectOperation
                .executeSingle(null)
                .onErrorResumeNext(Single.just(true))
                .flatMap(it -> {
                    // Clearing starts only after the disconnect has finished. If any step throws,
                    // the remaining steps are skipped and the error is emitted instead of true.
                    virtualKeyRepository.evictAll();
                    ecuMessageRepository.evictAll();
                    ecuCommandRepository.evictAll();
                    securityController.reset();
                    kaasPreferences.clear();
                    sensitivePreferences.clear();
                    return Single.just(true);
                });
    }

    @Override
    protected final String logTag() {
        return "CloseSession";
    }
}
