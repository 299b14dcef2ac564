/*
 * Location API client that adds nothing to ApiClient and passes all its constructor arguments
 * straight to it.
 */
package app.location;

import android.app.Activity;
import android.content.Context;

import apis.ApiClient;
import apis.ApiDefinition;
import apis.ApiOptions;
import apis.ApiSettings;

public final class LocationApiClient extends ApiClient {
    public LocationApiClient(Context context, Activity activity, ApiDefinition definition, ApiOptions options, ApiSettings settings) {
        super(context, activity, definition, options, settings);
    }
}
