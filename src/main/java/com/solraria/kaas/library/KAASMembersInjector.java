package com.solraria.kaas.library;

import com.solraria.kaas.library.a.BluetoothStateChanged;
import com.solraria.kaas.library.a.CloseSession;
import com.solraria.kaas.library.a.ConnectVehicle;
import com.solraria.kaas.library.a.ConnectionState;
import com.solraria.kaas.library.a.ConnectionStateChanged;
import com.solraria.kaas.library.a.CreateSessionRequestTokenOperation;
import com.solraria.kaas.library.a.CreateVirtualKey;
import com.solraria.kaas.library.a.DisconnectVehicle;
import com.solraria.kaas.library.a.DiscoverVehicleData;
import com.solraria.kaas.library.a.GetSelectedVirtualKey;
import com.solraria.kaas.library.a.GetSessionRequestToken;
import com.solraria.kaas.library.a.GetVehicleData;
import com.solraria.kaas.library.a.GetVirtualKeys;
import com.solraria.kaas.library.a.OpenSession;
import com.solraria.kaas.library.a.ReadRawVehicleData;
import com.solraria.kaas.library.a.RevokeVirtualKey;
import com.solraria.kaas.library.a.ScanVehicle;
import com.solraria.kaas.library.a.SelectVirtualKey;
import com.solraria.kaas.library.a.SendCommand;
import com.solraria.kaas.library.a.UpdateClientDevice;
import com.solraria.kaas.library.a.UpdateVirtualKey;
import com.solraria.kaas.library.a.VehicleDataChanged;
import com.solraria.kaas.library.e.KaasPreferences;
import com.solraria.kaas.library.e.SensitivePreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the operation and preference fields of a KAAS instance through the Dagger MembersInjector
 * contract. Each field has its own Provider, so whether two KAAS instances share an operation is
 * decided by that binding's scope, not here. The injector keeps no state apart from the providers.
 */
public final class KAASMembersInjector implements MembersInjector<KAAS> {
    /**
     * The field order, the constructor parameter order and the assignment order in injectMembers
     * all match. Providers are passed by position, so keep all three in step when adding or
     * removing a dependency.
     */
    private Provider<KaasPreferences> kaasPreferencesProvider;
    private Provider<SensitivePreferences> sensitivePreferencesProvider;
    private Provider<GetSessionRequestToken> getSessionRequestToken2Provider;
    private Provider<OpenSession> openSessionProvider;
    private Provider<CloseSession> closeSessionProvider;
    private Provider<ConnectVehicle> connectVehicleProvider;
    private Provider<ScanVehicle> scanVehicleProvider;
    private Provider<ConnectionStateChanged> connectionStateChangedProvider;
    private Provider<ConnectionState> connectionStateProvider;
    private Provider<GetVirtualKeys> getVirtualKeysProvider;
    private Provider<GetSelectedVirtualKey> getSelectedVirtualKeyProvider;
    private Provider<SelectVirtualKey> selectVirtualKeyProvider;
    private Provider<SendCommand> sendCommandProvider;
    private Provider<CreateVirtualKey> createVirtualKey2Provider;
    private Provider<RevokeVirtualKey> revokeVirtualKeyProvider;
    private Provider<UpdateVirtualKey> updateVirtualKeyProvider;
    private Provider<ReadRawVehicleData> readRawVehicleDataProvider;
    private Provider<GetVehicleData> getVehicleDataProvider;
    private Provider<DiscoverVehicleData> discoverVehicleDataProvider;
    private Provider<VehicleDataChanged> vehicleDataChangedProvider;
    private Provider<CreateSessionRequestTokenOperation> createSessionRequestToken2Provider;
    private Provider<BluetoothStateChanged> bluetoothStateChanged2Provider;
    private Provider<DisconnectVehicle> disconnectVehicleProvider;
    private Provider<UpdateClientDevice> updateClientDeviceProvider;

    /**
     * All 24 providers are stored as given, with no null check. A null provider shows up only
     * later, as a NullPointerException when injectMembers calls get() on it.
     */
    public KAASMembersInjector(Provider<KaasPreferences> kaasPreferencesProvider, Provider<SensitivePreferences> sensitivePreferencesProvider, Provider<GetSessionRequestToken> getSessionRequestToken2Provider, Provider<OpenSession> openSessionProvider, Provider<CloseSession> closeSessionProvider, Provider<ConnectVehicle> connectVehicleProvider, Provider<ScanVehicle> scanVehicleProvider, Provider<ConnectionStateChanged> connectionStateChangedProvider, Provider<ConnectionState> connectionStateProvider, Provider<GetVirtualKeys> getVirtualKeysProvider, Provider<GetSelectedVirtualKey> getSelectedVirtualKeyProvider, Provider<SelectVirtualKey> selectVirtualKeyProvider, Provider<SendCommand> sendCommandProvider, Provider<CreateVirtualKey> createVirtualKey2Provider, Provider<RevokeVirtualKey> revokeVirtualKeyProvider, Provider<UpdateVirtualKey> updateVirtualKeyProvider, Provider<ReadRawVehicleData> readRawVehicleDataProvider, Provider<GetVehicleData> getVehicleDataProvider, Provider<DiscoverVehicleData> discoverVehicleDataProvider, Provider<VehicleDataChanged> vehicleDataChangedProvider, Provider<CreateSessionRequestTokenOperation> createSessionRequestToken2Provider, Provider<BluetoothStateChanged> bluetoothStateChanged2Provider, Provider<DisconnectVehicle> disconnectVehicleProvider, Provider<UpdateClientDevice> updateClientDeviceProvider) {
        this.kaasPreferencesProvider = kaasPreferencesProvider;
        this.sensitivePreferencesProvider = sensitivePreferencesProvider;
        this.getSessionRequestToken2Provider = getSessionRequestToken2Provider;
        this.openSessionProvider = openSessionProvider;
        this.closeSessionProvider = closeSessionProvider;
        this.connectVehicleProvider = connectVehicleProvider;
        this.scanVehicleProvider = scanVehicleProvider;
        this.connectionStateChangedProvider = connectionStateChangedProvider;
        this.connectionStateProvider = connectionStateProvider;
        this.getVirtualKeysProvider = getVirtualKeysProvider;
        this.getSelectedVirtualKeyProvider = getSelectedVirtualKeyProvider;
        this.selectVirtualKeyProvider = selectVirtualKeyProvider;
        this.sendCommandProvider = sendCommandProvider;
        this.createVirtualKey2Provider = createVirtualKey2Provider;
        this.revokeVirtualKeyProvider = revokeVirtualKeyProvider;
        this.updateVirtualKeyProvider = updateVirtualKeyProvider;
        this.readRawVehicleDataProvider = readRawVehicleDataProvider;
        this.getVehicleDataProvider = getVehicleDataProvider;
        this.discoverVehicleDataProvider = discoverVehicleDataProvider;
        this.vehicleDataChangedProvider = vehicleDataChangedProvider;
        this.createSessionRequestToken2Provider = createSessionRequestToken2Provider;
        this.bluetoothStateChanged2Provider = bluetoothStateChanged2Provider;
        this.disconnectVehicleProvider = disconnectVehicleProvider;
        this.updateClientDeviceProvider = updateClientDeviceProvider;
    }

    @Override
    public void injectMembers(KAAS instance) {
        // One get() call per field, in this fixed order. If a provider throws, the fields before
        // it stay assigned and the ones after it keep their previous values.
        instance.kaasPreferences = kaasPreferencesProvider.get();
        instance.sensitivePreferences = sensitivePreferencesProvider.get();
        // Fields ending in _2 pair with providers ending in 2Provider. The names differ, but the
        // pairing is still one to one.
        instance.getSessionRequestToken_2 = getSessionRequestToken2Provider.get();
        instance.openSession = openSessionProvider.get();
        instance.closeSession = closeSessionProvider.get();
        instance.connectVehicle = connectVehicleProvider.get();
        instance.scanVehicle = scanVehicleProvider.get();
        instance.connectionStateChanged = connectionStateChangedProvider.get();
        instance.connectionState = connectionStateProvider.get();
        instance.getVirtualKeys = getVirtualKeysProvider.get();
        instance.getSelectedVirtualKey = getSelectedVirtualKeyProvider.get();
        instance.selectVirtualKey = selectVirtualKeyProvider.get();
        instance.sendCommand = sendCommandProvider.get();
        instance.createVirtualKey_2 = createVirtualKey2Provider.get();
        instance.revokeVirtualKey = revokeVirtualKeyProvider.get();
        instance.updateVirtualKey = updateVirtualKeyProvider.get();
        instance.readRawVehicleData = readRawVehicleDataProvider.get();
        instance.getVehicleData = getVehicleDataProvider.get();
        instance.discoverVehicleData = discoverVehicleDataProvider.get();
        instance.vehicleDataChanged = vehicleDataChangedProvider.get();
        // This field takes a CreateSessionRequestTokenOperation, which closes the session before
        // asking for a token. It is therefore not interchangeable with getSessionRequestToken_2.
        instance.createSessionRequestToken_2 = createSessionRequestToken2Provider.get();
        instance.bluetoothStateChanged_2 = bluetoothStateChanged2Provider.get();
        instance.disconnectVehicle = disconnectVehicleProvider.get();
        instance.updateClientDevice = updateClientDeviceProvider.get();
    }

    /**
     * The static inject methods set a single field from a value that is already built, without
     * going through a provider. The value is stored exactly as passed, null included.
     */
    public static void injectKaasPreferences(KAAS instance, KaasPreferences kaasPreferences) {
        instance.kaasPreferences = kaasPreferences;
    }

    public static void injectSensitivePreferences(KAAS instance, SensitivePreferences sensitivePreferences) {
        instance.sensitivePreferences = sensitivePreferences;
    }

    public static void injectGetSessionRequestToken_2(KAAS instance, GetSessionRequestToken getSessionRequestToken) {
        instance.getSessionRequestToken_2 = getSessionRequestToken;
    }

    public static void injectOpenSession(KAAS instance, OpenSession openSession) {
        instance.openSession = openSession;
    }

    public static void injectCloseSession(KAAS instance, CloseSession closeSession) {
        instance.closeSession = closeSession;
    }

    public static void injectConnectVehicle(KAAS instance, ConnectVehicle connectVehicle) {
        instance.connectVehicle = connectVehicle;
    }

    public static void injectScanVehicle(KAAS instance, ScanVehicle scanVehicle) {
        instance.scanVehicle = scanVehicle;
    }

    public static void injectConnectionStateChanged(KAAS instance, ConnectionStateChanged connectionStateChanged) {
        instance.connectionStateChanged = connectionStateChanged;
    }

    public static void injectConnectionState(KAAS instance, ConnectionState connectionState) {
        instance.connectionState = connectionState;
    }

    public static void injectGetVirtualKeys(KAAS instance, GetVirtualKeys getVirtualKeys) {
        instance.getVirtualKeys = getVirtualKeys;
    }

    public static void injectGetSelectedVirtualKey(KAAS instance, GetSelectedVirtualKey getSelectedVirtualKey) {
        instance.getSelectedVirtualKey = getSelectedVirtualKey;
    }

    public static void injectSelectVirtualKey(KAAS instance, SelectVirtualKey selectVirtualKey) {
        instance.selectVirtualKey = selectVirtualKey;
    }

    public static void injectSendCommand(KAAS instance, SendCommand sendCommand) {
        instance.sendCommand = sendCommand;
    }

    public static void injectCreateVirtualKey_2(KAAS instance, CreateVirtualKey createVirtualKey) {
        instance.createVirtualKey_2 = createVirtualKey;
    }

    public static void injectRevokeVirtualKey(KAAS instance, RevokeVirtualKey revokeVirtualKey) {
        instance.revokeVirtualKey = revokeVirtualKey;
    }

    public static void injectUpdateVirtualKey(KAAS instance, UpdateVirtualKey updateVirtualKey) {
        instance.updateVirtualKey = updateVirtualKey;
    }

    public static void injectReadRawVehicleData(KAAS instance, ReadRawVehicleData readRawVehicleData) {
        instance.readRawVehicleData = readRawVehicleData;
    }

    public static void injectGetVehicleData(KAAS instance, GetVehicleData getVehicleData) {
        instance.getVehicleData = getVehicleData;
    }

    public static void injectDiscoverVehicleData(KAAS instance, DiscoverVehicleData discoverVehicleData) {
        instance.discoverVehicleData = discoverVehicleData;
    }

    public static void injectVehicleDataChanged(KAAS instance, VehicleDataChanged vehicleDataChanged) {
        instance.vehicleDataChanged = vehicleDataChanged;
    }

    /**
     * The parameter is named createSessionRequestToken but has the type
     * CreateSessionRequestTokenOperation. It goes into createSessionRequestToken_2.
     */
    public static void injectCreateSessionRequestToken_2(KAAS instance, CreateSessionRequestTokenOperation createSessionRequestToken) {
        instance.createSessionRequestToken_2 = createSessionRequestToken;
    }

    public static void injectBluetoothStateChanged_2(KAAS instance, BluetoothStateChanged bluetoothStateChanged) {
        instance.bluetoothStateChanged_2 = bluetoothStateChanged;
    }

    public static void injectDisconnectVehicle(KAAS instance, DisconnectVehicle disconnectVehicle) {
        instance.disconnectVehicle = disconnectVehicle;
    }

    public static void injectUpdateClientDevice(KAAS instance, UpdateClientDevice updateClientDevice) {
        instance.updateClientDevice = updateClientDevice;
    }
}
