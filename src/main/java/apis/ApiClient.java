/*
 * Bundles the Android context, activity, API definition, options and settings a client is built
 * from into five final fields. The constructor sets each field once, and the class has no behavior
 * of its own.
 */
package apis;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps what an API's client is made from.
 */
public class ApiClient {
    public final Context context;
    public final Activity activity;
    public final ApiDefinition definition;
    public final ApiOptions options;
    public final ApiSettings settings;

    public ApiClient(Context context, Activity activity, ApiDefinition definition, ApiOptions options, ApiSettings settings) {
        this.context = context;
        this.activity = activity;
        this.definition = definition;
        this.options = options;
        this.settings = settings;
    }
}
