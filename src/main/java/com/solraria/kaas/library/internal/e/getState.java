/*
 * Sends a command through SecurityController's TLS write and turns the matching decrypted reply
 * into a CommandResult. getState waits for the first received reply whose first byte equals the
 * command's first byte, alongside the write outcome. ResponseResult then judges the two outcomes
 * together. A failed write, a reply timeout, or a reply stream that completes without a match
 * makes the returned Single error.
 */
package com.solraria.kaas.library.internal.e;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.UnencryptedData;
import com.solraria.kaas.library.external.CommandResult;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

public final class getState implements Callable {

    @Nonnull
    private final SecurityController securityController;

    public getState(@Nonnull final SecurityController securityController) {
        this.securityController = securityController;
    }

    @Nonnull
    @Override
    public final Single<CommandResult> getState(final int callTimeout, @Nonnull final byte[] data) {
        // An empty data array throws ArrayIndexOutOfBoundsException here, before any stream is
        // built. Replies are matched on this first byte alone.
        final byte commandId = data[0];
        // The result waits for both the write outcome and the matched reply. Only the reply wait
        // is bounded, by callTimeout seconds. The reply is listened for before the write goes out,
        // so a reply arriving at once is not missed.
        return Single.zip(securityController.tlsDataReceived()
                        .filter(unencryptedData -> commandId ==
                                unencryptedData.getData()[0])
                        .timeout(callTimeout, TimeUnit.SECONDS)
                        .firstOrError(),
                securityController.tlsWriteData(data),
                (unencryptedData, operationResult) -> new ResponseResult(operationResult, unencryptedData))
                .map(ResponseResult::toCommandResult);
    }

    /**
     * Pairs one write outcome with its reply. Success needs a successful write and reply bytes 1
     * and 2 equal to EXPECTED_PREFIX.
     */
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
            // copyOfRange pads with zeros past the end, so the short reply {id, 0x00} gives {0x00,
            // 0x00} and fails the check instead of throwing.
            byte[] prefix = Arrays.copyOfRange(unencryptedData.getData(),
                    1, 3);
            return operationResult.isSuccessful() && Arrays.equals(prefix, EXPECTED_PREFIX);
        }

        @Nonnull
        CommandResult toCommandResult() {
            if (isSuccessfulPrefix()) {
                return CommandResult.SUCCESSFUL;
            } else {
                // Also reached when the prefix matches but the write failed. For example {id,
                // 0x01, 0x02, 0x07} maps to CommandResult.valueOf(0x07), while a 3-byte reply
                // gives ERROR_UNKNOWN.
                if (unencryptedData.getData().length > 3) { // Byte 3 = Error code
                    return CommandResult.valueOf(unencryptedData.getData()[3]);
                } else {
                    return CommandResult.ERROR_UNKNOWN;
                }
            }
        }
    }
}
