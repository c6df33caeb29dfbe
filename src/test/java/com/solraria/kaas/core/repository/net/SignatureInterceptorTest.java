package com.solraria.kaas.core.repository.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureInterceptorTest {
    private final MockWebServer server = new MockWebServer();
    private final SignatureInterceptor interceptor = new SignatureInterceptor();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void headersCarryTheHmacSha512OfKeyMethodHostPathAndBody() throws Exception {
        interceptor.setCredentials("api-key", "secret");
        String body = "{\"ecuCommands\":[]}";
        RecordedRequest post = send(new Request.Builder()
                .url(url("/mobilevkapi/1/syncgateway/ecu-commands?x=1"))
                .post(RequestBody.create(body, MediaType.get("application/json"))));
        assertEquals("api-key", post.getHeader("x-kaas-apikey"));
        assertEquals("HMAC_SHA512", post.getHeader("x-kaas-signature-type"));
        // The request path is /mobilevkapi/1/syncgateway/ecu-commands?x=1, but the signed path is
        // only /ecu-commands, with neither the prefix nor the query.
        assertEquals(hmac("secret", "api-key+POST+127.0.0.1+/ecu-commands+" + body), post.getHeader("x-kaas-signature"));
        // The body must reach the server unchanged after the interceptor has read it for signing.
        assertEquals(body, post.getBody().readUtf8());

        RecordedRequest get = send(new Request.Builder().url(url("/virtual-keys")));
        // A GET has no body, so the signed text ends with a trailing plus.
        assertEquals(hmac("secret", "api-key+GET+127.0.0.1+/virtual-keys+"), get.getHeader("x-kaas-signature"));

        interceptor.setCredentials("api-key", "");
        assertNull(send(new Request.Builder().url(url("/virtual-keys"))).getHeader("x-kaas-signature"));
    }

    private HttpUrl url(String path) {
        // The host is forced to the literal address, which is the host the expected signatures
        // use.
        return server.url(path).newBuilder().host("127.0.0.1").build();
    }

    /**
     * Queues one response per call and closes the response to release the connection. takeRequest
     * then returns what the server received.
     */
    private RecordedRequest send(Request.Builder request) throws Exception {
        server.enqueue(new MockResponse());
        client.newCall(request.build()).execute().close();
        return server.takeRequest();
    }

    /**
     * The Mac and the key use the same algorithm name. Key and payload are both taken as UTF-8
     * bytes, and the result is standard padded Base64.
     */
    private static String hmac(String key, String payload) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
        return Base64.getEncoder().encodeToString(mac.doFinal(payload.getBytes(StandardCharsets.UTF_8)));
    }
}
