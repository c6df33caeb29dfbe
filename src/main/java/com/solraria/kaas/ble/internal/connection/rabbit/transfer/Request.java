/*
 * Holds one request's method, resource path, body and wait time, set through Builder, and turns
 * them into the bytes TransferService writes with an id it picks per call.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * A GET or POST on a named resource of the device (e.g. time/st, se/set); see TransferService for
 * the framing. Without timeout() the answer is awaited 5 seconds.
 */
public final class Request {

    static final int GET = 0x01;
    static final int POST = 0x02;

    private final int method;
    private final String resource;
    private final byte[] content;
    private final long timeout;
    private final TimeUnit timeUnit;

    private Request(Builder builder) {
        this.method = builder.method;
        // The resource is the URI's string form, so a URI of time/st is sent as time/st.
        this.resource = builder.resource.toString();
        this.content = builder.content;
        this.timeout = builder.timeout;
        this.timeUnit = builder.timeUnit;
    }

    public long getTimeout() {
        return timeout;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    /**
     * The message of this request with the given id.
     */
    public byte[] encode(int id) {
        byte[] name = resource.getBytes(StandardCharsets.UTF_8);
        // Four header bytes, then name, then content: a GET on time/st gives 4 + 7 + 0 = 11 bytes.
        byte[] message = new byte[4 + name.length + content.length];
        message[0] = (byte) method;
        // Only the low 8 bits of the id are kept; TransferService already masks its counter to
        // 0-255.
        message[1] = (byte) id;
        // Byte 2 is left at 0 from array creation, the code every request carries.
        message[3] = (byte) name.length;
        System.arraycopy(name, 0, message, 4, name.length);
        System.arraycopy(content, 0, message, 4 + name.length, content.length);
        return message;
    }

    public static final class Builder {

        private final URI resource;
        private int method = GET;
        private byte[] content = new byte[0];
        /**
         * Defaults give a GET with no body and a 5 second wait when only the resource is set.
         */
        private long timeout = 5;
        private TimeUnit timeUnit = TimeUnit.SECONDS;

        public Builder(URI resource) {
            this.resource = resource;
        }

        public Builder get() {
            method = GET;
            // Clearing content here means a post() earlier in the chain leaves no body on the GET.
            content = new byte[0];
            return this;
        }

        public Builder post(byte[] content) {
            method = POST;
            this.content = content;
            return this;
        }

        public Builder timeout(long timeout, TimeUnit timeUnit) {
            this.timeout = timeout;
            this.timeUnit = timeUnit;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
