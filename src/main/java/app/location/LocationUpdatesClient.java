/*
 * Passes the location service client and its offered features to BaseClient to hold, and adds
 * nothing else.
 */
package app.location;

import clients.BaseClient;

import com.google.android.gms.common.Feature;

/**
 * Client for the location update calls.
 */
public final class LocationUpdatesClient extends BaseClient {
    public LocationUpdatesClient(LocationServiceClient service, Feature[] features) {
        super(service, features);
    }
}
