/*
 * Sends a one-byte command to the vehicle of the selected virtual key and logs how long it took.
 * Callers build the nested getState holder through its static sync factory, giving the command and
 * a timeout. executeSingle checks the open-session flag, fetches the selected key and picks an
 * interactor from the key's shared device module type. It then hands that interactor the timeout
 * and payload. A subscribe hook and a success hook share one AtomicReference, so the time from
 * subscription to result can be logged.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.Command;
import com.solraria.kaas.library.external.CommandResult;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Single;

import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class bluetoothStateChanged extends readRawVehicleData<CommandResult, bluetoothStateChanged.getState> {
    private final com.solraria.kaas.library.e.KaasPrefs sessionState;
    private final com.solraria.kaas.library.internal.SelectedVirtualKeyProvider vehicleDataSource;
    private final SecurityController securityController;

    /**
     * Immutable parameter holder whose private constructor forces creation through sync(command,
     * timeout). Its toString calls command.toString(), so a null command throws there.
     */
    public static final class getState {

        private final Command command;
        private final int timeout;

        public static getState sync(Command command, int timeout) {
            return new getState(command, timeout);
        }

        private getState(Command command, int timeout) {
            this.command = command;
            this.timeout = timeout;
        }

        @Override
        public final String toString() {
            return "Params{" +
                    "timeout=" + timeout +
                    ", command=" + command.toString() +
                    '}';
        }
    }

    @Override
    protected final String logTag() {
        return "SendCommand";
    }

    @Inject
    public bluetoothStateChanged(com.solraria.kaas.library.d.Callable executorProvider,
                                 com.solraria.kaas.library.sync connectionSource,
                                 com.solraria.kaas.library.e.KaasPrefs sessionState,
                                 com.solraria.kaas.library.internal.SelectedVirtualKeyProvider vehicleDataSource,
                                 SecurityController securityController) {
        super(executorProvider);
        this.sessionState = sessionState;
        this.vehicleDataSource = vehicleDataSource;
        this.securityController = securityController;
    }

    @Override
    protected final Single<CommandResult> executeSingle(getState params) {
        if (!sessionState.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // The lambdas below cannot reassign a captured local variable, so the start time is kept
        // in this holder and written from doOnSubscribe.
        AtomicReference<DateTime> dateTime = new AtomicReference<>();
        int timeout = params.timeout;
        // The payload is exactly one byte, the command's value. For example, a command whose
        // getValue() returns 0x05 gives the array {0x05}.
        byte[] payload = new byte[]{params.command.getValue()};

        return vehicleDataSource.getSelectedVirtualKey()
                .flatMap(vkp -> {
                    com.solraria.kaas.library.internal.e.Callable interactor;
                    // RABBIT and RCK_2 get the interactor built with securityController, while RCK
                    // and MOUSE get the one built without arguments. SAE and any other type throw
                    // inside flatMap, and RxJava delivers that exception as the error of the
                    // returned Single.
                    switch (vkp.getSharedDeviceModuleType()) {
                        case SAE:
                            throw new UnsupportedOperationException("SAE not supported");
                        case RABBIT:
                            interactor = new com.solraria.kaas.library.internal.e.getState(securityController);
                            break;
                        case RCK:
                            interactor = new com.solraria.kaas.library.internal.e.sync();
                            break;
                        case RCK_2:
                            interactor = new com.solraria.kaas.library.internal.e.getState(securityController);
                            break;
                        case MOUSE:
                            interactor = new com.solraria.kaas.library.internal.e.sync();
                            break;
                        default:
                            throw new UnsupportedOperationException("Missing implementation");
                    }
                    return interactor.getState(timeout, payload);
                })
                .doOnSubscribe(disposable -> dateTime.set(new DateTime()))
                .doOnSuccess(result -> Plop.d("[SPEED] [SEND COMMAND] [%s]", Utils.parseToIntervalTime(dateTime.get(), new DateTime())));
    }
}
