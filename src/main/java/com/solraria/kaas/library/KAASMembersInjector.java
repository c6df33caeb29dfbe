/*
 * Implements Dagger's MembersInjector for KAAS. The constructor stores 24 providers, and
 * injectMembers takes one object from each provider and writes it straight into the matching KAAS
 * field. Nothing is created when the injector is built. Each provider's get() runs only when
 * injectMembers is called, so whether KAAS shares an object with other users depends on how that
 * provider is scoped. The 24 static inject methods each set one of the same fields from a value
 * the caller passes. They use no provider and leave the other fields as they are.
 */
package com.solraria.kaas.library;

import com.solraria.kaas.library.a.getState;
import com.solraria.kaas.library.a.CloseSession;
import com.solraria.kaas.library.a.ConnectVehicle;
import com.solraria.kaas.library.a.ConnectionStateOperation;
import com.solraria.kaas.library.a.ConnectionStateChangesOperation;
import com.solraria.kaas.library.a.CreateSessionRequestTokenOperation;
import com.solraria.kaas.library.a.CreateVirtualKeyOperation;
import com.solraria.kaas.library.a.cancel;
import com.solraria.kaas.library.a.DiscoverVehicleData;
import com.solraria.kaas.library.a.GetSelectedVirtualKey;
import com.solraria.kaas.library.a.SessionRequestUseCase;
import com.solraria.kaas.library.a.getSessionRequestToken;
import com.solraria.kaas.library.a.GetVirtualKeys;
import com.solraria.kaas.library.a.OpenSession;
import com.solraria.kaas.library.a.createSessionRequestToken;
import com.solraria.kaas.library.a.RevokeVirtualKeyOperation;
import com.solraria.kaas.library.a.createVirtualKey;
import com.solraria.kaas.library.a.SelectVirtualKey;
import com.solraria.kaas.library.a.bluetoothStateChanged;
import com.solraria.kaas.library.a.connect;
import com.solraria.kaas.library.a.UpdateVirtualKey;
import com.solraria.kaas.library.a.disconnect;
import com.solraria.kaas.library.e.KaasPrefs;
import com.solraria.kaas.library.e.KaasSecurePrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides its providers, so one injector can fill any number of KAAS instances,
 * calling get() on every provider again for each one.
 */
public final class KAASMembersInjector implements MembersInjector<KAAS> {
    /**
     * Each provider field is typed by the value it supplies, and several names, such as
     * scanVehicleProvider, differ from that type. When changing a binding, match it by type and by
     * the KAAS field it fills in injectMembers.
     */
    private Provider<KaasPrefs> kaasPreferencesProvider;
    private Provider<KaasSecurePrefs> sensitivePreferencesProvider;
    private Provider<SessionRequestUseCase> getSessionRequestToken2Provider;
    private Provider<OpenSession> openSessionProvider;
    private Provider<CloseSession> closeSessionProvider;
    private Provider<ConnectVehicle> connectVehicleProvider;
    private Provider<createVirtualKey> scanVehicleProvider;
    private Provider<ConnectionStateChangesOperation> connectionStateChangedProvider;
    private Provider<ConnectionStateOperation> connectionStateProvider;
    private Provider<GetVirtualKeys> getVirtualKeysProvider;
    private Provider<GetSelectedVirtualKey> getSelectedVirtualKeyProvider;
    private Provider<SelectVirtualKey> selectVirtualKeyProvider;
    private Provider<bluetoothStateChanged> sendCommandProvider;
    private Provider<CreateVirtualKeyOperation> createVirtualKey2Provider;
    private Provider<RevokeVirtualKeyOperation> revokeVirtualKeyProvider;
    private Provider<UpdateVirtualKey> updateVirtualKeyProvider;
    private Provider<createSessionRequestToken> readRawVehicleDataProvider;
    private Provider<getSessionRequestToken> getVehicleDataProvider;
    private Provider<DiscoverVehicleData> discoverVehicleDataProvider;
    private Provider<disconnect> vehicleDataChangedProvider;
    private Provider<CreateSessionRequestTokenOperation> createSessionRequestToken2Provider;
    private Provider<getState> bluetoothStateChanged2Provider;
    private Provider<cancel> disconnectVehicleProvider;
    private Provider<connect> updateClientDeviceProvider;

    /**
     * Stores the 24 providers without calling them and without null checks. A null provider is
     * only noticed when injectMembers reaches it, as a NullPointerException, after the fields
     * before it have already been set.
     */
    public KAASMembersInjector(Provider<KaasPrefs> kaasPreferencesProvider, Provider<KaasSecurePrefs> sensitivePreferencesProvider, Provider<SessionRequestUseCase> getSessionRequestToken2Provider, Provider<OpenSession> openSessionProvider, Provider<CloseSession> closeSessionProvider, Provider<ConnectVehicle> connectVehicleProvider, Provider<createVirtualKey> scanVehicleProvider, Provider<ConnectionStateChangesOperation> connectionStateChangedProvider, Provider<ConnectionStateOperation> connectionStateProvider, Provider<GetVirtualKeys> getVirtualKeysProvider, Provider<GetSelectedVirtualKey> getSelectedVirtualKeyProvider, Provider<SelectVirtualKey> selectVirtualKeyProvider, Provider<bluetoothStateChanged> sendCommandProvider, Provider<CreateVirtualKeyOperation> createVirtualKey2Provider, Provider<RevokeVirtualKeyOperation> revokeVirtualKeyProvider, Provider<UpdateVirtualKey> updateVirtualKeyProvider, Provider<createSessionRequestToken> readRawVehicleDataProvider, Provider<getSessionRequestToken> getVehicleDataProvider, Provider<DiscoverVehicleData> discoverVehicleDataProvider, Provider<disconnect> vehicleDataChangedProvider, Provider<CreateSessionRequestTokenOperation> createSessionRequestToken2Provider, Provider<getState> bluetoothStateChanged2Provider, Provider<cancel> disconnectVehicleProvider, Provider<connect> updateClientDeviceProvider) {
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

    /**
     * Sets all 24 KAAS fields in the order the providers are declared, overwriting any value
     * already there. The calls run one after another, so if one provider's get() throws, the
     * fields before it keep their new values and the ones after it keep their old ones.
     */
    @Override
    public void injectMembers(KAAS instance) {
        // The two preference stores come first. KaasPrefs is the type that ConnectVehicle and
        // DiscoverVehicleData read the SESSION_OPEN flag from.
        instance.kaasPreferences = kaasPreferencesProvider.get();
        instance.sensitivePreferences = sensitivePreferencesProvider.get();
        // Providers ending in 2Provider fill the fields named after KAAS's own use case names.
        instance.getSessionRequestTokenState = getSessionRequestToken2Provider.get();
        instance.openSessionCallable = openSessionProvider.get();
        // closeSessionCallable gets a CloseSession. It disconnects, empties the virtual key, ECU
        // message and ECU command repositories, resets the SecurityController and clears both
        // preference stores.
        instance.closeSessionCallable = closeSessionProvider.get();
        // connectVehicleCallable gets a ConnectVehicle, whose flows fail with
        // SessionClosedException until the SESSION_OPEN flag is set in KaasPrefs.
        instance.connectVehicleCallable = connectVehicleProvider.get();
        // scanVehicleCallable is typed by the class named createVirtualKey, so a replacement
        // binding for this field must supply that class.
        instance.scanVehicleCallable = scanVehicleProvider.get();
        instance.connectionStateChangedCallable = connectionStateChangedProvider.get();
        instance.connectionState = connectionStateProvider.get();
        instance.getVirtualKeysCallable = getVirtualKeysProvider.get();
        instance.getSelectedVirtualKeyCallable = getSelectedVirtualKeyProvider.get();
        instance.selectVirtualKeyCallable = selectVirtualKeyProvider.get();
        // sendCommandCallable takes the class named bluetoothStateChanged, while the
        // bluetoothStateChangedCallable field further down takes getState instead.
        instance.sendCommandCallable = sendCommandProvider.get();
        instance.createVirtualKeyCallable = createVirtualKey2Provider.get();
        instance.revokeVirtualKeyCallable = revokeVirtualKeyProvider.get();
        instance.updateVirtualKeyCallable = updateVirtualKeyProvider.get();
        // readRawVehicleDataCallable and getVehicleDataCallable take the classes named
        // createSessionRequestToken and getSessionRequestToken. These are distinct from the types
        // held by the two session request token fields.
        instance.readRawVehicleDataCallable = readRawVehicleDataProvider.get();
        instance.getVehicleDataCallable = getVehicleDataProvider.get();
        // discoverVehicleDataCallable gets a DiscoverVehicleData, which picks a vehicle data
        // controller by the selected key's module type.
        instance.discoverVehicleDataCallable = discoverVehicleDataProvider.get();
        // vehicleDataChangedCallable takes the class named disconnect, while
        // disconnectVehicleCallable below takes cancel.
        instance.vehicleDataChangedCallable = vehicleDataChangedProvider.get();
        // This field takes a CreateSessionRequestTokenOperation, which closes the session before
        // asking for a token. It is therefore not interchangeable with getSessionRequestTokenState.
        instance.createSessionRequestTokenState = createSessionRequestToken2Provider.get();
        instance.bluetoothStateChangedCallable = bluetoothStateChanged2Provider.get();
        // disconnectVehicleCallable takes cancel, the same type that CloseSession runs first when
        // it closes a session.
        instance.disconnectVehicleCallable = disconnectVehicleProvider.get();
        // updateClientDeviceCallable takes the class named connect.
        instance.updateClientDeviceCallable = updateClientDeviceProvider.get();
    }

    /**
     * Sets only kaasPreferences, with no provider and no null check, for a caller that already
     * holds the object. Each static method below follows the same pattern for one field.
     */
    public static void injectKaasPreferences(KAAS instance, KaasPrefs kaasPreferences) {
        instance.kaasPreferences = kaasPreferences;
    }

    public static void injectSensitivePreferences(KAAS instance, KaasSecurePrefs sensitivePreferences) {
        instance.sensitivePreferences = sensitivePreferences;
    }

    /**
     * The _2 suffix matches the 2Provider constructor parameter. The value lands in
     * getSessionRequestTokenState, which holds a SessionRequestUseCase and not the operation that
     * closes the session first.
     */
    public static void injectGetSessionRequestToken_2(KAAS instance, SessionRequestUseCase getSessionRequestToken) {
        instance.getSessionRequestTokenState = getSessionRequestToken;
    }

    public static void injectOpenSession(KAAS instance, OpenSession openSession) {
        instance.openSessionCallable = openSession;
    }

    public static void injectCloseSession(KAAS instance, CloseSession closeSession) {
        instance.closeSessionCallable = closeSession;
    }

    public static void injectConnectVehicle(KAAS instance, ConnectVehicle connectVehicle) {
        instance.connectVehicleCallable = connectVehicle;
    }

    /**
     * Takes the class named createVirtualKey and stores it as scanVehicleCallable, the same
     * pairing that injectMembers uses.
     */
    public static void injectScanVehicle(KAAS instance, createVirtualKey scanVehicle) {
        instance.scanVehicleCallable = scanVehicle;
    }

    public static void injectConnectionStateChanged(KAAS instance, ConnectionStateChangesOperation connectionStateChanged) {
        instance.connectionStateChangedCallable = connectionStateChanged;
    }

    public static void injectConnectionState(KAAS instance, ConnectionStateOperation connectionState) {
        instance.connectionState = connectionState;
    }

    public static void injectGetVirtualKeys(KAAS instance, GetVirtualKeys getVirtualKeys) {
        instance.getVirtualKeysCallable = getVirtualKeys;
    }

    public static void injectGetSelectedVirtualKey(KAAS instance, GetSelectedVirtualKey getSelectedVirtualKey) {
        instance.getSelectedVirtualKeyCallable = getSelectedVirtualKey;
    }

    public static void injectSelectVirtualKey(KAAS instance, SelectVirtualKey selectVirtualKey) {
        instance.selectVirtualKeyCallable = selectVirtualKey;
    }

    /**
     * Stores a bluetoothStateChanged instance as sendCommandCallable. Setting
     * bluetoothStateChangedCallable needs injectBluetoothStateChanged_2 and a getState.
     */
    public static void injectSendCommand(KAAS instance, bluetoothStateChanged sendCommand) {
        instance.sendCommandCallable = sendCommand;
    }

    /**
     * Fills createVirtualKeyCallable from a CreateVirtualKeyOperation, the value that
     * injectMembers takes from createVirtualKey2Provider.
     */
    public static void injectCreateVirtualKey_2(KAAS instance, CreateVirtualKeyOperation createVirtualKey) {
        instance.createVirtualKeyCallable = createVirtualKey;
    }

    public static void injectRevokeVirtualKey(KAAS instance, RevokeVirtualKeyOperation revokeVirtualKey) {
        instance.revokeVirtualKeyCallable = revokeVirtualKey;
    }

    public static void injectUpdateVirtualKey(KAAS instance, UpdateVirtualKey updateVirtualKey) {
        instance.updateVirtualKeyCallable = updateVirtualKey;
    }

    /**
     * Takes the class named createSessionRequestToken, which is not
     * CreateSessionRequestTokenOperation, and stores it as readRawVehicleDataCallable.
     */
    public static void injectReadRawVehicleData(KAAS instance, createSessionRequestToken readRawVehicleData) {
        instance.readRawVehicleDataCallable = readRawVehicleData;
    }

    /**
     * Takes the class named getSessionRequestToken and stores it as getVehicleDataCallable.
     */
    public static void injectGetVehicleData(KAAS instance, getSessionRequestToken getVehicleData) {
        instance.getVehicleDataCallable = getVehicleData;
    }

    public static void injectDiscoverVehicleData(KAAS instance, DiscoverVehicleData discoverVehicleData) {
        instance.discoverVehicleDataCallable = discoverVehicleData;
    }

    /**
     * Stores a disconnect instance as vehicleDataChangedCallable.
     */
    public static void injectVehicleDataChanged(KAAS instance, disconnect vehicleDataChanged) {
        instance.vehicleDataChangedCallable = vehicleDataChanged;
    }

    /**
     * The parameter is named createSessionRequestToken but has the type
     * CreateSessionRequestTokenOperation. It goes into createSessionRequestTokenState.
     */
    public static void injectCreateSessionRequestToken_2(KAAS instance, CreateSessionRequestTokenOperation createSessionRequestToken) {
        instance.createSessionRequestTokenState = createSessionRequestToken;
    }

    /**
     * Stores a getState instance as bluetoothStateChangedCallable.
     */
    public static void injectBluetoothStateChanged_2(KAAS instance, getState bluetoothStateChanged) {
        instance.bluetoothStateChangedCallable = bluetoothStateChanged;
    }

    /**
     * Stores a cancel instance as disconnectVehicleCallable.
     */
    public static void injectDisconnectVehicle(KAAS instance, cancel disconnectVehicle) {
        instance.disconnectVehicleCallable = disconnectVehicle;
    }

    /**
     * Stores a connect instance as updateClientDeviceCallable.
     */
    public static void injectUpdateClientDevice(KAAS instance, connect updateClientDevice) {
        instance.updateClientDeviceCallable = updateClientDevice;
    }
}
