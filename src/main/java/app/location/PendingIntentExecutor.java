/*
 * Runs one pending-intent location operation against a connected client and completes the given
 * task source. kind 0 sends the intent to the service as one-way code 6 and sets a null result at
 * once. Any other kind searches the client's available features; if callback-based updates are
 * supported it sends the intent with a FusedLocationCallback that completes the task when the
 * service replies, and otherwise it goes through flushLocations with such a callback.
 */
package app.location;

import android.app.PendingIntent;
import android.os.Parcel;

import calls.RemoteCall;
import clients.BaseClient;
import tasks.TaskSource;

import com.google.android.gms.common.Feature;
import com.google.common.base.Preconditions;

public final class PendingIntentExecutor implements RemoteCall {
    public final PendingIntent intent;
    public final int kind;

    public PendingIntentExecutor(int kind, PendingIntent pendingIntent) {
        this.kind = kind;
        this.intent = pendingIntent;
    }

    @Override
    public final void accept(Object api, Object taskSource) {
        switch (this.kind) {
            case 0: {
                BaseClient intentClient = (PendingIntentClient) api;
                // Both checks throw before any parcel is obtained, so a null client or intent
                // sends nothing.
                Preconditions.checkNotNull(intentClient);
                Preconditions.checkNotNull(this.intent);
                LocationServiceClient locationServiceClient = (LocationServiceClient) intentClient.getService();
                Parcel parcel = locationServiceClient.obtainAndWriteInterfaceToken();
                ParcelHelper.writeTyped(parcel, this.intent);
                // The task is completed right after the one-way send, without waiting for any
                // reply from the service.
                locationServiceClient.transactOneway(parcel, 6);
                ((TaskSource) taskSource).setResult(null);
                return;
            }
            default: {
                BaseClient updatesClient = (LocationUpdatesClient) api;
                Feature[] features = updatesClient.getAvailableFeatures();
                // A null feature list skips the search and goes straight to the fallback below.
                if (features != null) {
                    int i = 0;
                    Feature feature;
                    // Look up the service feature that allows callback-based updates.
                    while (true) {
                        // Reaching the end of the list leaves feature null, so a list without that
                        // name also takes the fallback.
                        if (i >= features.length) {
                            feature = null;
                            break;
                        }
                        feature = features[i];
                        if ("location_updates_with_callback".equals(feature.getName())) {
                            break;
                        }
                        i++;
                    }
                    // The callback call is used only if the feature is found and its version is at
                    // least 1. Otherwise execution falls through to the fallback.
                    if (feature != null && feature.getVersion() >= 1L) {
                        // For example, a feature at version 2 reaches this path, while one at
                        // version 0 falls through to the fallback.
                        LocationServiceClient service = (LocationServiceClient) updatesClient.getService();
                        LocationUpdateData updateData = new LocationUpdateData(3, null, null, this.intent, null);
                        // The arguments match the Boolean constructor with null, so the callback
                        // has kind 1, ignores flushes and completes the task with a null result
                        // once the status arrives.
                        FusedLocationCallback callback = new FusedLocationCallback(null, (TaskSource) taskSource);
                        Parcel parcel = service.obtainAndWriteInterfaceToken();
                        ParcelHelper.writeTyped(parcel, updateData);
                        parcel.writeStrongBinder(callback);
                        service.transactOneway(parcel, 89);
                        return;
                    }
                }
                ((LocationServiceClient) updatesClient.getService()).flushLocations(new LocationRequestUpdateData(2, null, null, null, this.intent, new FusedLocationCallback(null, (TaskSource) taskSource), null));
                return;
            }
        }
    }
}
