package com.solraria.kaas.library.internal.e;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.UnencryptedData;
import com.solraria.kaas.library.external.CommandResult;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Sends a command over TLS and turns the matching reply into a CommandResult.
 */
public final class async implements Callable {

    @Nonnull
    private final SecurityController securityController;

    public async(@Nonnull final SecurityController securityController) {
        this.securityController = securityController;
    }

    @Nonnull
    @Override
    public final Single<CommandResult> getState(final int callTimeout, @Nonnull final byte[] data) {
        // Byte 0 is the command id and is used to match the reply. Empty data throws before any
        // Single exists.
        final byte commandId = data[0];
        // Both the write and a reply with the same first byte are required. Other replies are
        // skipped; none within callTimeout seconds fails with TimeoutException.
        return Single.zip(securityController.tlsWriteData(data),
                securityController.tlsDataReceived()
                        .filter(unencryptedData -> commandId ==
                                unencryptedData.getData()[0])
                        .timeout(callTimeout, TimeUnit.SECONDS)
                        .firstOrError(),
                ResponseResult::new)
                .map(ResponseResult::toCommandResult);
    }

    static final class ResponseResult {

        private static final byte[] EXPECTED_PREFIX = new byte[]{0x00, (byte) 0x90};

        @Nonnull
        private final SecurityController.OperationResult operationResult;
        @Nonnull
        private final UnencryptedData unencryptedData;

        private ResponseResult(@Nonnull final SecurityController.OperationResult operationResult,
                               @Nonnull final UnencryptedData unencryptedData) {
            this.operationResult = operationResult;
            this.unencryptedData = unencryptedData;
        }

        private boolean isSuccessfulPrefix() {
            // Bytes 1 and 2 must be 0x00 0x90, e.g. {id, 0x00, 0x90}. A one-byte reply is padded
            // to {0, 0} and fails.
            byte[] prefix = Arrays.copyOfRange(unencryptedData.getData(),
                    1, 3);
            return operationResult.isSuccessful() && Arrays.equals(prefix, EXPECTED_PREFIX);
        }

        @Nonnull
        CommandResult toCommandResult() {
            if (isSuccessfulPrefix()) {
                return CommandResult.SUCCESSFUL;
            } else {
                // Without a byte 3 there is no error code, so ERROR_UNKNOWN is returned.
                if (unencryptedData.getData().length > 3) { // Byte 3 = Error code
                    return CommandResult.valueOf(unencryptedData.getData()[3]);
                } else {
                    return CommandResult.ERROR_UNKNOWN;
                }
            }
        }
    }
}
