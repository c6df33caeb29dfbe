/*
 * Checks the three DAOs of RepositoryDatabase against an in-memory Room database that is built
 * fresh for every test and closed after it. Each test inserts entities, reads them back through
 * the DAO's queries and compares fields, then deletes rows and confirms the table is empty. List
 * queries are read directly; stream queries are read with blockingFirst. Main-thread queries are
 * allowed so the synchronous DAO calls can run on the test thread.
 */
package com.solraria.kaas.core.repository.cache.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.solraria.kaas.core.repository.cache.a.EcuCommandDao;
import com.solraria.kaas.core.repository.cache.a.EcuMessageDao;
import com.solraria.kaas.core.repository.cache.a.VirtualKeyDao;
import com.solraria.kaas.core.repository.entity.EcuCommand;
import com.solraria.kaas.core.repository.entity.EcuMessage;
import com.solraria.kaas.core.repository.entity.VirtualKey;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each DAO's SQL writes, reads back and deletes its entity on RepositoryDatabase_Impl.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoryDatabaseTest {
    private RepositoryDatabase database;

    @Before
    public void setUp() {
        database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), RepositoryDatabase.class)
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void ecuCommandRoundTrips() {
        // The DAOs come from accessors named getEncodedCommand, setSharedDeviceId and
        // EcuCommandPrivate, typed as the command, message and key DAOs.
        EcuCommandDao dao = database.getEncodedCommand();
        EcuCommand command = new EcuCommand();
        command.setSharedDeviceId("SD1");
        command.setEncodedCommand("AQI=");
        // The same object is passed twice, yet only one row must be read back.
        dao.insert(command, command);

        List<EcuCommand> read = dao.getAll();
        assertEquals(1, read.size());
        assertEquals("SD1", read.get(0).getSharedDeviceId());
        assertEquals("AQI=", read.get(0).getEncodedCommand());
        dao.delete(read.get(0));
        assertTrue(dao.getAll().isEmpty());
    }

    @Test
    public void ecuMessageRoundTrips() {
        EcuMessageDao dao = database.setSharedDeviceId();
        dao.insert(message(1, "SD1"), message(2, "SD2"));

        // The query by SD2 must return only the second message.
        List<EcuMessage> read = dao.getAllBySharedDeviceId("SD2").blockingFirst();
        assertEquals(1, read.size());
        assertEquals(2, read.get(0).getId());
        assertEquals("SD2", read.get(0).getSharedDeviceId());
        // message() sets the serial number to id times 10, so id 2 gives 20.
        assertEquals(20, read.get(0).getSerialNumber());
        assertEquals("bXNn", read.get(0).getEncodedMessage());
        dao.delete(read.get(0));
        // Deleting the SD2 row leaves only the SD1 row; deleteAll then empties the table.
        assertEquals(1, dao.getAll().blockingFirst().size());
        dao.deleteAll();
        assertTrue(dao.getAll().blockingFirst().isEmpty());
    }

    @Test
    public void virtualKeyRoundTrips() {
        VirtualKeyDao dao = database.EcuCommandPrivate();
        VirtualKey key = new VirtualKey();
        key.setId("K1");
        key.setSharedDeviceId("SD1");
        key.setBluetoothName("BT1");
        key.setEcuMessageVersion(3);
        key.setVkVersion(4);
        key.setSerialNumber(5);
        key.setValidityStartDate(new Date(1000));
        key.setValidityEndDate(new Date(2000));
        key.setIntervalStartDate(new Date(3000));
        key.setFlagClientDevicePublicKeyOnline(true);
        key.setClientDeviceActionsAllowed("0F");
        key.setClientDeviceNumberOfActionsAllowed(6);
        key.setSharedDevicePublicKey("cHVi");
        key.setSharedDeviceModuleType("RCK_2");
        key.setSignatureMiddleware("c2ln");
        key.setServiceUuid("uuid");
        key.setDeviceFilterKey("filter");
        dao.insert(key);

        VirtualKey read = dao.getByIdAndFlag("K1", true);
        // The expected string follows the field order of describe. Its two nulls are the interval
        // end date and the slot id, neither of which is set above.
        assertEquals("K1 SD1 BT1 3 4 5 1000 2000 3000 null true 0F 6 cHVi RCK_2 c2ln uuid filter null",
                describe(read));
        // The same id with the flag false finds nothing, so the query matches on both id and flag.
        assertNull(dao.getByIdAndFlag("K1", false));
        read.setSlotId(2);
        dao.update(read);
        // update must persist the new slot id, which getById reads back as an Integer.
        assertEquals(Integer.valueOf(2), dao.getById("K1").get(0).getSlotId());
        dao.delete(read);
        assertTrue(dao.getAll().blockingFirst().isEmpty());
    }

    private static EcuMessage message(long id, String sharedDeviceId) {
        EcuMessage message = new EcuMessage();
        message.setId(id);
        message.setSharedDeviceId(sharedDeviceId);
        message.setSerialNumber(id * 10);
        message.setEncodedMessage("bXNn");
        return message;
    }

    /**
     * The three set dates are printed as epoch milliseconds. The interval end date and slot id are
     * concatenated as they are, so unset values print as null.
     */
    private static String describe(VirtualKey k) {
        return k.getId() + " " + k.getSharedDeviceId() + " " + k.getBluetoothName() + " " + k.getEcuMessageVersion()
                + " " + k.getVkVersion() + " " + k.getSerialNumber() + " " + k.getValidityStartDate().getTime()
                + " " + k.getValidityEndDate().getTime() + " " + k.getIntervalStartDate().getTime()
                + " " + k.getIntervalEndDate() + " " + k.isFlagClientDevicePublicKeyOnline()
                + " " + k.getClientDeviceActionsAllowed() + " " + k.getClientDeviceNumberOfActionsAllowed()
                + " " + k.getSharedDevicePublicKey() + " " + k.getSharedDeviceModuleType()
                + " " + k.getSignatureMiddleware() + " " + k.getServiceUuid() + " " + k.getDeviceFilterKey()
                + " " + k.getSlotId();
    }
}
