/*
 * Holds a service interface and its feature array. getAvailableFeatures returns the stored array
 * itself, so a caller that changes the array changes what later callers see.
 */
package clients;

import android.os.IInterface;

import com.google.android.gms.common.Feature;

/**
 * Holds the service client and the features the service offers (null when it did not say).
 */
public class BaseClient {
    private final IInterface service;
    private final Feature[] features;

    public BaseClient(IInterface service, Feature[] features) {
        this.service = service;
        this.features = features;
    }

    public IInterface getService() {
        return this.service;
    }

    public Feature[] getAvailableFeatures() {
        return this.features;
    }
}
