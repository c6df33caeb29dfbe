/*
 * Maps the library's synthesis requests onto the vehicle-data service of a Rabbit BLE connection:
 * one-shot reads, discovery of the available items, and change subscriptions. Every method casts
 * the connection to RabbitBleConnection, so any other KaasBleConnection fails with
 * ClassCastException before a stream is built. Reads and subscriptions both turn a vehicle-data
 * response into a SynthesisResponse keyed by Item. That response is a SparseArray of entry lists
 * keyed by numeric id. For each entry the code copies the error, value, timestamp and unit. No
 * fields exist, so nothing is shared between calls.
 */
package com.solraria.kaas.library.internal.d;

import android.util.SparseArray;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscriptionOptions;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataItemResponse;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.SynthesisChangedOptions;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.external.SynthesisObject;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;
import com.solraria.kaas.library.external.Unit;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Stateless implementation of async, built by the reactivex factory through the empty injectable
 * constructor.
 */
public final class Callable implements async {

    @Inject
    public Callable() {
    }

    @Override
    public final Single<SynthesisResponse> reactivex(final KaasBleConnection connection,
                                                     final SynthesisRequest synthesisRequest) {
        // The cast happens on the calling thread, so a wrong connection type throws here instead
        // of erroring the returned Single.
        VehicleDataService vehicleDataService = ((RabbitBleConnection) connection).getVehicleDataService();
        Single<GetVehicleDataRequest> getVehicleDataRequestSingle;
        // When the shared check accepts the request, every item the vehicle reports is read.
        // Otherwise only the caller's own item list is read.
        if (com.solraria.kaas.library.sync.async(synthesisRequest)) {
            // Discovery must finish before the read request exists, so this branch costs one extra
            // round trip.
            getVehicleDataRequestSingle = vehicleDataService.discoverVehicleData()
                                                            .map(response -> {
                                                                GetVehicleDataRequest getVehicleDataRequest =
                                                                        new GetVehicleDataRequest(3);
                                                                // Copies every discovered id in list order; an empty
                                                                // discovery list yields a request with no items.
                                                                for (final Long item : response.getItemList()) {
                                                                    getVehicleDataRequest.addItem(item);
                                                                }
                                                                return getVehicleDataRequest;
                                                            });
        } else {
            // Already built, so this branch adds no round trip before the read.
            getVehicleDataRequestSingle =
                    Single.just(new GetVehicleDataRequest(5,
                            synthesisRequest.getItemList()));
        }
        // Whichever branch ran, its request is sent here. An error from discovery or from the read
        // reaches the subscriber as an error of this Single.
        return getVehicleDataRequestSingle.flatMap(vehicleDataService::requestVehicleData)
                                          .map(response -> {
                                              SynthesisResponse sResp = new SynthesisResponse();
                                              // SparseArray is walked by index, so ids come out in
                                              // ascending key order and each id is handled once.
                                              for (int i = 0; i < response.getVehicleDataItems()
                                                                          .size(); i++) {
                                                  int id = response.getVehicleDataItems()
                                                                   .keyAt(i);
                                                  List<VehicleDataItemResponse> vehicleDataItemList =
                                                          response.getVehicleDataItems()
                                                                  .get(id);
                                                  List<SynthesisObject> synthesisObjects = new ArrayList<>();
                                                  for (VehicleDataItemResponse item : vehicleDataItemList) {
                                                      SynthesisObject synthesisObject = new SynthesisObject();
                                                      synthesisObject.setError(item.getError());
                                                      synthesisObject.setValue(item.getValue());
                                                      // When the check fails the timestamp is not set,
                                                      // leaving the SynthesisObject's own default.
                                                      if (com.solraria.kaas.library.sync.reactivex(item.getTimestamp())) {
                                                          // The device value is treated as seconds and scaled
                                                          // to the epoch milliseconds DateTime expects; 1700
                                                          // becomes 1,700,000 ms after the epoch.
                                                          synthesisObject.setTimestamp(new DateTime(item.getTimestamp()*1000));
                                                      }
                                                      // As with the timestamp, the unit is set only when
                                                      // the check passes.
                                                      if (com.solraria.kaas.library.sync.reactivex(item.getUnit())) {
                                                          synthesisObject.setUnit(Unit.valueOf(item.getUnit()));
                                                      }
                                                      synthesisObjects.add(synthesisObject);
                                                  }
                                                  // One entry per id, holding that id's objects in the
                                                  // order the response listed them.
                                                  sResp.addItem(Item.valueOf(id), synthesisObjects);
                                              }
                                              return sResp;
                                          });
    }

    @Override
    public final Single<List<Item>> async(final KaasBleConnection connection) {
        VehicleDataService vehicleDataService = ((RabbitBleConnection) connection).getVehicleDataService();
        return vehicleDataService.discoverVehicleData()
                                 .map(new Function<DiscoverVehicleDataResponse, List<Item>>() {
                                     @Override
                                     public List<Item> apply(DiscoverVehicleDataResponse response) {
                                         List<Item> result = new ArrayList<>();
                                         for (final Long item : response.getItemList()) {
                                             result.add(Item.valueOf(item.longValue()));
                                         }
                                         return result;
                                     }
                                 });
    }

    @Override
    public final Flowable<SynthesisResponse> getState(final KaasBleConnection connection,
                                                      final SynthesisChangedRequest synthesisChangedRequest) {
        VehicleDataService vehicleDataService = ((RabbitBleConnection) connection).getVehicleDataService();
        // Stays null when the check rejects the request, and that null is still handed to
        // vehicleDataReceived below.
        SubscribeVehicleDataRequest subscribeVehicleDataRequest = null;
        if (com.solraria.kaas.library.sync.reactivex(synthesisChangedRequest)) {
            subscribeVehicleDataRequest = new SubscribeVehicleDataRequest();
            SparseArray<SynthesisChangedOptions> items = synthesisChangedRequest.getItemSynthesisChanged();
            for (int i = 0; i < items.size(); i++) {
                // SparseArray keys are unique, so each item gets exactly one subscription entry.
                Integer key = items.keyAt(i);
                SynthesisChangedOptions synthesisChangedOptions = items.get(key);
                // Starts from the on-change option, then overwrites all four settings with the
                // caller's values for this item.
                SubscriptionOptions subscriptionOptions = SubscriptionOptions.buildOnChangeOption();
                subscriptionOptions.setHighThreshold(synthesisChangedOptions.getHighThreshold());
                subscriptionOptions.setLowThreshold(synthesisChangedOptions.getLowThreshold());
                subscriptionOptions.setOnChange(synthesisChangedOptions.getOnChange());
                subscriptionOptions.setPeriod(synthesisChangedOptions.getPeriod());
                subscribeVehicleDataRequest.addItemSubscription(key, subscriptionOptions);
            }
        }
        // Each emitted response is converted exactly as in reactivex, into a fresh
        // SynthesisResponse per emission.
        return vehicleDataService.vehicleDataReceived(subscribeVehicleDataRequest)
                                 .map(response -> {
                                     SynthesisResponse sResp = new SynthesisResponse();
                                     for (int i = 0; i < response.getVehicleDataItems()
                                                                 .size(); i++) {
                                         int id = response.getVehicleDataItems()
                                                          .keyAt(i);
                                         List<VehicleDataItemResponse> vehicleDataItemList =
                                                 response.getVehicleDataItems()
                                                         .get(id);
                                         List<SynthesisObject> synthesisObjects = new ArrayList<>();
                                         for (VehicleDataItemResponse item : vehicleDataItemList) {
                                             SynthesisObject synthesisObject = new SynthesisObject();
                                             synthesisObject.setError(item.getError());
                                             synthesisObject.setValue(item.getValue());
                                             if (com.solraria.kaas.library.sync.reactivex(item.getTimestamp())) {
                                                 synthesisObject.setTimestamp(new DateTime(item.getTimestamp()*1000));
                                             }
                                             if (com.solraria.kaas.library.sync.reactivex(item.getUnit())) {
                                                 synthesisObject.setUnit(Unit.valueOf(item.getUnit()));
                                             }
                                             synthesisObjects.add(synthesisObject);
                                         }
                                         sResp.addItem(Item.valueOf(id), synthesisObjects);
                                     }
                                     return sResp;
                                 });
    }
}
