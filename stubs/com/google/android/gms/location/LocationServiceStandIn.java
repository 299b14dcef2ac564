// Stands in for the device's location service (IGoogleLocationManagerService), which can't be had:
// a local Binder that reads codes 6, 59, 88 and 89 as LocationServiceClient and PendingIntentExecutor
// write them, keeps the registered PendingIntents and requests, and answers the callback it was
// handed with a success Status, as the service would.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import app.location.LocationRequestUpdateData;
import app.location.LocationUpdateData;
import app.location.ParcelHelper;
import app.location.StatusCallbackProxy;
import app.location.StatusResponse;
import binder.BinderStub;

import com.google.android.gms.common.api.Status;

public final class LocationServiceStandIn extends BinderStub {
    /** The codes of the calls received, in order. */
    public final List<Integer> codes = new ArrayList<>();
    public final List<PendingIntent> intents = new ArrayList<>();
    public final List<LocationRequest> requests = new ArrayList<>();

    public LocationServiceStandIn() {
        super("com.google.android.gms.location.internal.IGoogleLocationManagerService", 3);
    }

    @Override
    public boolean dispatchTransaction(Parcel data, int code) throws RemoteException {
        IBinder callback = null;
        switch (code) {
            case 6:
                intents.remove(ParcelHelper.readTyped(data, PendingIntent.CREATOR));
                break;
            case 59: {
                LocationRequestUpdateData update = ParcelHelper.readTyped(data, LocationRequestUpdateData.CREATOR);
                apply(update.operation, update.request, update.intent);
                callback = update.statusCallback;
                break;
            }
            case 88: {
                LocationUpdateData update = ParcelHelper.readTyped(data, LocationUpdateData.CREATOR);
                apply(update.operation, ParcelHelper.readTyped(data, LocationRequest.CREATOR), update.intent);
                callback = data.readStrongBinder();
                break;
            }
            case 89: {
                LocationUpdateData update = ParcelHelper.readTyped(data, LocationUpdateData.CREATOR);
                apply(update.operation, update.request, update.intent);
                callback = data.readStrongBinder();
                break;
            }
            default:
                return false;
        }
        ParcelHelper.ensureConsumed(data);
        codes.add(code);
        if (callback != null) {
            new StatusCallbackProxy(callback, callback.getInterfaceDescriptor(), 3).onStatusResult(new StatusResponse(new Status(0)));
        }
        return true;
    }

    /** Operation 1 registers the request and PendingIntent; any other removes the PendingIntent. */
    private void apply(int operation, LocationRequest request, PendingIntent intent) {
        if (operation != 1) {
            intents.remove(intent);
            return;
        }
        if (request != null) {
            requests.add(request);
        }
        if (intent != null) {
            intents.add(intent);
        }
    }
}
