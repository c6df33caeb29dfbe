package com.solraria.kaas.library.a;

import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.Settings;
import com.solraria.kaas.library.d.OperationDependencies;
import com.solraria.kaas.library.e.KaasPreferences;
import com.solraria.kaas.library.e.SensitivePreferences;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Ends the SDK session: disconnects from the vehicle, then clears cached keys, ECU data, security
 * state and both preference stores. Emits true when it completes.
 */
public class CloseSession extends Operation<Boolean, Object> {

    private final SecurityController securityController;
    private final VirtualKeyRepository virtualKeyRepository;
    private final KaasPreferences kaasPreferences;
    private final SensitivePreferences sensitivePreferences;
    private final EcuMessageRepository ecuMessageRepository;
    private final EcuCommandRepository ecuCommandRepository;
    private final DisconnectVehicle disconnectOperation;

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
            OperationDependencies dependencies,
            Settings settings,
            SecurityController securityController,
            VirtualKeyRepository virtualKeyRepository,
            KaasPreferences kaasPreferences,
            SensitivePreferences sensitivePreferences,
            EcuMessageRepository ecuMessageRepository,
            EcuCommandRepository ecuCommandRepository,
            DisconnectVehicle disconnectOperation) {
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
    protected final Single<Boolean> execute(Object params) {
        // DisconnectVehicle is called without parameters.
        return disconnectOperation
                .execute(null)
                .onErrorResumeNext(Single.just(true))
                .flatMap(it -> {
                    // Clearing starts only after the disconnect has finished. If any step throws,
                    // the remaining steps are skipped and the error is emitted instead of true.
                    virtualKeyRepository.evictAll();
                    ecuMessageRepository.evictAll();
                    ecuCommandRepository.evictAll();
                    securityController.reset();
                    kaasPreferences.reset();
                    sensitivePreferences.reset();
                    return Single.just(true);
                });
    }

    @Override
    protected final String getName() {
        return "CloseSession";
    }
}
