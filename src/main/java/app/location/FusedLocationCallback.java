/*
 * Binder-side callback that a location service calls into, turning incoming transactions into
 * flush notifications or task results. dispatchTransaction routes code 1 to onStatusResult and
 * code 2 to onFlush, and kind, fixed by the constructor used, decides what each of them does.
 */
package app.location;

import android.os.Parcel;

import app.core.TaskResults;
import binder.BinderStub;
import tasks.TaskSource;

public final class FusedLocationCallback extends BinderStub implements StatusCallback {
    public TaskSource completer;
    public Object payload;
    // 0 when created with a flush listener, 1 when created with a result value.
    public int kind;

    public FusedLocationCallback(TaskSource source, FlushListener flushListener) {
        // The no-argument constructor runs first so the base stub gets the callback interface
        // descriptor before the fields are set.
        this();
        this.kind = 0;
        this.completer = source;
        this.payload = flushListener;
    }

    public FusedLocationCallback(Boolean isDeviceSupported, TaskSource completer) {
        this();
        this.kind = 1;
        this.payload = isDeviceSupported;
        this.completer = completer;
    }

    public FusedLocationCallback() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback", 3);
    }

    @Override
    public final void onFlush() {
        switch (this.kind) {
            // Only flush-listener instances forward the flush; result-value instances ignore it.
            case 0:
                ((FlushListener) this.payload).onFlushComplete();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStatusResult(StatusResponse status) {
        switch (this.kind) {
            case 0:
                // A flush-listener instance completes the task with a null result, while a
                // result-value instance passes its stored Boolean, in both cases as the status
                // decides.
                TaskResults.setResultOrException(status.status, null, this.completer);
                return;
            default:
                TaskResults.setResultOrException(status.status, (Boolean) this.payload, this.completer);
                return;
        }
    }

    @Override
    public final boolean dispatchTransaction(Parcel data, int code) {
        if (code != 1) {
            if (code != 2) {
                // Any code other than 1 or 2 is reported as not handled.
                return false;
            }
            onFlush();
            return true;
        }
        StatusResponse status = ParcelHelper.readTyped(data, StatusResponse.CREATOR);
        ParcelHelper.ensureConsumed(data);
        onStatusResult(status);
        return true;
    }
}
