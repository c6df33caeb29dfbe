/*
 * Checks SecurityCoreFlows on its own and through TlsSessionController. The first test signs data
 * with a fresh P-256 key through the standard Signature API. It then expects desfireAuthStep to
 * report status 0 for that signature, and a non-zero status once one data byte changes. The second
 * test wires the controller to an in-memory TlsCommunication: each written payload is queued for
 * the test to poll, and bytes pushed into a ReplayProcessor play the car's replies. It then walks
 * through the handshake, one framed write and one framed read, in that order, waiting at most five
 * seconds per step.
 */
package com.solraria.kaas.core.security.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.core.security.TlsDataContainer;
import com.solraria.kaas.core.security.TlsWriteDataRequest;
import com.solraria.kaas.core.security.TlsWriteDataResponse;
import com.solraria.kaas.core.security.c.d.TlsSessionController;
import com.solraria.kaas.core.security.e.DeviceIdPrefixedTlsCommunication;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.processors.ReplayProcessor;
import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityCoreFlowsTest {

    /**
     * JUnit builds a new test instance for each method, so each test gets its own
     * SecurityCoreFlows. The session test passes this same object to the controller and uses it to
     * generate the key pair.
     */
    private final SecurityCoreFlows flows = new SecurityCoreFlows();

    @Test
    public void signatureCheckAcceptsTheMatchingKeyAndRejectsAChangedByte() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair pair = generator.generateKeyPair();
        byte[] data = "virtual key".getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(pair.getPrivate());
        signer.update(data);
        byte[] signature = signer.sign();

        // The status of the result is read through setSharedDeviceId(). It is 0 here because the
        // signature was made over exactly these bytes.
        assertEquals(0, flows.desfireAuthStep(pair.getPublic().getEncoded(), data, signature).blockingGet().setSharedDeviceId());
        // Flips the lowest bit of the first byte, for example 0x76 becomes 0x77. The signature no
        // longer matches the data, so the status must be non-zero.
        data[0] ^= 1;
        assertNotEquals(0, flows.desfireAuthStep(pair.getPublic().getEncoded(), data, signature).blockingGet().setSharedDeviceId());
    }

    @Test
    public void sessionFramesTheHandshakeTheWrittenDataAndTheReceivedData() throws Exception {
        BlockingQueue<byte[]> written = new LinkedBlockingQueue<>();
        // A ReplayProcessor keeps every pushed item, so a reply pushed before the controller
        // subscribes to dataReceived is still delivered to it.
        ReplayProcessor<TlsDataContainer> fromCar = ReplayProcessor.create();
        TlsCommunication communication = new TlsCommunication() {
            @Override
            public Single<TlsWriteDataResponse> writeData(TlsWriteDataRequest request) {
                // A LinkedBlockingQueue lets the test thread wait for a write with a timeout, even
                // if the controller writes from another thread.
                written.add(request.getPayload());
                // Every write reports SUCCESSFUL, so the controller sees no failed write in this
                // test.
                return Single.just(TlsWriteDataResponse.build(TlsWriteDataResponse.State.SUCCESSFUL));
            }

            @Override
            public Flowable<TlsDataContainer> dataReceived() {
                return fromCar;
            }
        };
        TlsSessionController session = new TlsSessionController(flows);
        EccKeypair keys = flows.generateKeypair().blockingGet();

        // Calling test() subscribes at once, which starts the handshake. The frame checks below
        // show that this DeviceIdPrefixedTlsCommunication, built with false and 0, puts no bytes
        // ahead of the frame type.
        TestObserver<setSerialNumber> handshake = session.getSharedDeviceId(keys.getPrivateKey(), null,
                new DeviceIdPrefixedTlsCommunication(communication, false, (byte) 0)).test();
        // poll returns null if nothing is written within 5 s; open[0] then throws and the test
        // fails.
        byte[] open = written.poll(5, TimeUnit.SECONDS);
        // Reads the public key as ASCII text and strips any dash-delimited header or footer line,
        // all whitespace and NUL characters, leaving only the Base64 body to compare with the
        // frame.
        String publicKey = new String(keys.getPublicKey(), StandardCharsets.US_ASCII).replaceAll("-[^\n]*-|\\s|\0", "");
        // The opening frame is type 0x01 followed by the decoded key bytes, so an N-byte key gives
        // an N+1-byte frame.
        assertEquals(0x01, open[0]);
        assertArrayEquals(Base64.decode(publicKey, Base64.DEFAULT), Arrays.copyOfRange(open, 1, open.length));
        // The reply 0x01, 0x00 from the car lets the handshake complete; the emitted result must
        // carry status 0.
        fromCar.onNext(new TlsDataContainer(new byte[]{0x01, 0x00}));
        handshake.awaitDone(5, TimeUnit.SECONDS).assertValue(result -> result.setSharedDeviceId() == 0);

        // Subscribes to the incoming data before anything is sent, so the frame pushed below is
        // captured.
        TestSubscriber<byte[]> received = session.EcuCommandPrivate().test();
        assertTrue(session.getSharedDeviceId(new byte[]{0x10}).blockingGet().getSharedDeviceId());
        // Outgoing data is framed as type 0x02 followed by the payload: the single byte 0x10 goes
        // out as 0x02, 0x10.
        assertArrayEquals(new byte[]{0x02, 0x10}, written.poll(5, TimeUnit.SECONDS));
        fromCar.onNext(new TlsDataContainer(new byte[]{0x02, 0x10, 0x00, (byte) 0x90}));
        // The type byte is stripped: 0x02, 0x10, 0x00, 0x90 arrives as 0x10, 0x00, 0x90.
        // assertValue also demands exactly one item, so the handshake reply still held by the
        // ReplayProcessor must not appear on this stream.
        received.awaitCount(1).assertValue(data -> Arrays.equals(data, new byte[]{0x10, 0x00, (byte) 0x90}));
    }
}
