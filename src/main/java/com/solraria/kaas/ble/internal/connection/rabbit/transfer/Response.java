/*
 * Parses a message assembled by SegProtocol into kind, id, error code, resource and content;
 * TransferService pairs responses with requests through answers, and Notification selects through
 * isNotification.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The device's answer to a Request, or a notification it sent on its own (see TransferService).
 */
public final class Response {

    static final int RESPONSE = 0x03;
    static final int NOTIFICATION = 0x04;

    private final int kind;
    private final int id;
    private final SegProtocolError errorCode;
    private final String resource;
    private final byte[] content;

    private Response(byte[] message) {
        // The name length is read first because it bounds both parts: with resource time/st (7
        // bytes) the name spans bytes 4-10 and the content starts at 11.
        int nameLength = message[3] & 0xFF;
        this.kind = message[0] & 0xFF;
        this.id = message[1] & 0xFF;
        // Codes the enum does not list become UNKNOWN_ERROR.
        this.errorCode = SegProtocolError.fromCode(message[2] & 0xFF);
        this.resource = new String(message, 4, nameLength, StandardCharsets.UTF_8);
        this.content = Arrays.copyOfRange(message, 4 + nameLength, message.length);
    }

    public static Response decode(byte[] message) {
        return new Response(message);
    }

    public boolean answers(int requestId) {
        // Both checks are needed: a notification carries id 0 and would otherwise look like the
        // answer to request 0.
        return kind == RESPONSE && id == requestId;
    }

    public boolean isNotification() {
        return kind == NOTIFICATION;
    }

    public SegProtocolError getErrorCode() {
        return errorCode;
    }

    public String getResource() {
        return resource;
    }

    public byte[] getContent() {
        return content;
    }
}
