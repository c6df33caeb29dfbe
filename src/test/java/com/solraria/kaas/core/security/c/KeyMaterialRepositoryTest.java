/*
 * Creates a client key through KeyMaterialRepository, reads it back twice, and checks both what
 * the store holds and what the repository returns. The repository and the test share one store, so
 * the test can read the raw persisted string that the repository wrote. Two things are asserted.
 * First, the Base64-decoded stored value must not contain the bytes returned by
 * EcuCommandPrivate() on the created key. Second, both accessors of the created key must equal
 * those of a later read.
 */
package com.solraria.kaas.core.security.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.util.Base64;

import com.solraria.kaas.core.security.a.EcuCommandPrivate;
import com.solraria.kaas.core.security.core.SecurityCoreFlows;
import com.solraria.kaas.stubs.keystore.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyMaterialRepositoryTest {

    @Before
    public void installKeystore() {
        // Runs before every test, so the keystore provider is registered before the store or the
        // repository below is built.
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void createsWrapsStoresAndUnwrapsTheClientKey() throws Exception {
        // The store is built on the Robolectric application and handed to the repository, so the
        // string read from it below is what the repository itself persisted.
        com.solraria.kaas.core.security.c.a.setEncodedCommand store =
                new com.solraria.kaas.core.security.c.a.EcuMessagePrivate(RuntimeEnvironment.getApplication());
        KeyMaterialRepository repository = new KeyMaterialRepository(
                new com.solraria.kaas.core.security.c.c.setSharedDeviceId(60), store, new SecurityCoreFlows());

        // blockingGet waits for the Single to finish, so the write is complete before the first
        // read starts.
        repository.setSharedDeviceId(false).blockingGet();
        EcuCommandPrivate created = repository.getSharedDeviceId(false).blockingGet();
        String stored = store.EcuCommandPrivate(com.solraria.kaas.core.security.c.a.setEncodedCommand.getEncodedCommand.setEncodedCommand);
        EcuCommandPrivate restored = repository.getSharedDeviceId(false).blockingGet();

        // ISO-8859-1 maps each byte to exactly one char, so this String.contains is a
        // byte-for-byte substring search. It fails if the raw key bytes appear anywhere in the
        // decoded stored value.
        assertFalse(new String(Base64.decode(stored, Base64.DEFAULT), StandardCharsets.ISO_8859_1)
                .contains(new String(created.EcuCommandPrivate(), StandardCharsets.ISO_8859_1)));
        // Both accessors of the second read must match the first, so the stored form turns back
        // into the same material.
        assertArrayEquals(created.EcuCommandPrivate(), restored.EcuCommandPrivate());
        assertArrayEquals(created.setEncodedCommand(), restored.setEncodedCommand());
    }
}
