/*
 * Passes the location service client and its offered features to BaseClient to hold, and adds
 * nothing else.
 */
package app.location;

import clients.BaseClient;

import com.google.android.gms.common.Feature;

/**
 * Client for the calls that take a PendingIntent.
 */
public final class PendingIntentClient extends BaseClient {
    public PendingIntentClient(LocationServiceClient service, Feature[] features) {
        super(service, features);
    }
}
