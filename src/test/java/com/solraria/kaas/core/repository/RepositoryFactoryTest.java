/*
 * Tests the virtual-key and ECU-command repositories from the RepositoryFactory singleton against
 * a MockWebServer bound to 127.0.0.1. setUp points the REST base URL at the server and empties
 * both caches. Each repository call goes through onIo, which subscribes on the io scheduler and
 * blocks for the result. The tests expect a fetched key list to replace the cached entries and to
 * be served from the cache when the connection drops. They also expect ECU commands that fail to
 * send to stay queued until a later call sends them together and removes them.
 */
package com.solraria.kaas.core.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.solraria.kaas.core.EcuCommandPrivate;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.exception.NetworkConnectionException;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The repositories as RepositoryFactory.init builds them, against a backend on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoryFactoryTest {
    private final MockWebServer server = new MockWebServer();
    private RepositoryFactory repositories;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The factory is a single shared instance, so init, the base URL and the emptied caches
        // are redone before every test.
        repositories = RepositoryFactory.INSTANCE;
        repositories.init(ApplicationProvider.getApplicationContext());
        // The host is forced to the literal address the server listens on.
        repositories.getRestApi().baseUrl(server.url("/mobilevkapi/1/syncgateway/").newBuilder().host("127.0.0.1").build().toString());
        // Room refuses the main thread, which is the test's under Robolectric.
        onIo(Single.fromCallable(() -> {
            repositories.getVirtualKeyRepository().evictAll();
            repositories.getEcuCommandRepository().evictAll();
            return true;
        }));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void virtualKeysMergeTheRemoteListIntoTheCacheAndFallBackToIt() throws Exception {
        VirtualKeyRepository repository = repositories.getVirtualKeyRepository();
        // Seeds the cache with K1 and K2, both named old, before any request.
        onIo(repository.updateVirtualKeys(Arrays.asList(key("K1", "old"), key("K2", "old"))));
        server.enqueue(new MockResponse().setBody("{\"virtual_keys\": ["
                + keyJson("K2", "new") + "," + keyJson("K3", "new") + "]}"));

        // The remote list drops K1 and renames K2, so the merged result is exactly K2 and K3 named
        // new.
        List<VirtualKeyPrivate> merged = onIo(repository.getVirtualKeys().firstOrError());

        assertEquals("/mobilevkapi/1/syncgateway/virtual-keys", server.takeRequest().getPath());
        assertEquals(Arrays.asList("K2 new RABBIT", "K3 new RABBIT"), describe(merged));
        // interval_start_date arrives in seconds, 1700000000, and is read back in milliseconds,
        // 1700000000000.
        assertEquals(1700000000000L, merged.get(0).getIntervalStartDate().getMillis());

        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        // With the connection dropped, the repository is expected to answer from its cache, which
        // now holds the merged list.
        assertEquals(describe(merged), describe(onIo(repository.getVirtualKeys().firstOrError())));
    }

    @Test
    public void ecuCommandsQueuedOfflineAreUploadedInOneBatchAndDroppedOnceSent() throws Exception {
        EcuCommandRepository repository = repositories.getEcuCommandRepository();
        // Each single-command send meets a dropped connection, fails with
        // NetworkConnectionException and leaves its command queued. takeRequest consumes the
        // failed attempt, so later reads of the server see only new requests.
        for (String command : new String[] {"A", "B"}) {
            server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
            Throwable error = onIo(repository.sendEcuCommands(Collections.singletonList(command(command)))
                    .map(sent -> (Throwable) null).onErrorReturn(t -> t));
            assertTrue(error instanceof NetworkConnectionException);
            server.takeRequest();
        }

        server.enqueue(new MockResponse().setResponseCode(200));
        // An empty list still flushes the queue. The call returns true, and its single request
        // carries A then B.
        assertTrue(onIo(repository.sendEcuCommands(Collections.emptyList())));
        RecordedRequest batch = server.takeRequest();
        assertEquals("POST", batch.getMethod());
        assertEquals("{\"ecuCommands\":[{\"shared_device_id\":\"SD1\",\"encoded_message\":\"A\"},"
                + "{\"shared_device_id\":\"SD1\",\"encoded_message\":\"B\"}]}", batch.getBody().readUtf8());

        // With the queue empty, the call returns false and sends nothing. The count stays at
        // three: two failed attempts plus the batch.
        assertFalse(onIo(repository.sendEcuCommands(Collections.emptyList())));
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void ecuCommandsAreKeptWhenTheOneByOneResendAfterARejectedBatchLosesTheNetwork() throws Exception {
        EcuCommandRepository repository = repositories.getEcuCommandRepository();
        // The responses are used in order. The batch of A and B is rejected with 400, the next
        // request loses the connection at start, and the 200 is used by the later flush.
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"code\":400,\"message\":\"bad\"}")
                .addHeader("Connection", "close"));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setResponseCode(200));
        Throwable error = onIo(repository.sendEcuCommands(Arrays.asList(command("A"), command("B")))
                .map(sent -> (Throwable) null).onErrorReturn(t -> t));
        assertTrue(error instanceof NetworkConnectionException);

        // Both commands survive the failed one-by-one resend, so the flush sends them together
        // again. The first two requests taken are the rejected batch and the failed resend.
        assertTrue(onIo(repository.sendEcuCommands(Collections.emptyList())));
        server.takeRequest();
        server.takeRequest();
        assertEquals("{\"ecuCommands\":[{\"shared_device_id\":\"SD1\",\"encoded_message\":\"A\"},"
                + "{\"shared_device_id\":\"SD1\",\"encoded_message\":\"B\"}]}", server.takeRequest().getBody().readUtf8());
    }

    private static <T> T onIo(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).blockingGet();
    }

    private static VirtualKeyPrivate key(String id, String bluetoothName) {
        VirtualKeyPrivate key = new VirtualKeyPrivate();
        key.setId(id);
        key.setBluetoothName(bluetoothName);
        key.setSharedDeviceModuleType("RABBIT");
        return key;
    }

    private static String keyJson(String id, String bluetoothName) {
        return "{\"id\": \"" + id + "\", \"shared_device_id\": \"SD1\", \"bluetooth_name\": \"" + bluetoothName
                + "\", \"serial_number\": 7, \"interval_start_date\": 1700000000,"
                + " \"shared_device_module_type\": \"RABBIT\"}";
    }

    /**
     * The list is sorted, so comparisons do not depend on the order in which the repository
     * returns keys.
     */
    private static List<String> describe(List<VirtualKeyPrivate> keys) {
        List<String> described = new ArrayList<>();
        for (VirtualKeyPrivate key : keys) {
            described.add(key.getId() + " " + key.getBluetoothName() + " " + key.getSharedDeviceModuleType());
        }
        Collections.sort(described);
        return described;
    }

    private static EcuCommandPrivate command(String encodedCommand) {
        EcuCommandPrivate command = new EcuCommandPrivate();
        command.setSharedDeviceId("SD1");
        command.setEncodedCommand(encodedCommand);
        return command;
    }
}
