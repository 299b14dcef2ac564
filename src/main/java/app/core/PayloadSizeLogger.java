/*
 * Logs a payload byte count under a tag and, when an event sink is present, also sends it as a map
 * event tied to the holder's unique id. Instances are meant to be run as a Runnable, and the sink
 * is read through the holder's plugin reference only when run executes.
 */
package app.core;

import android.util.Log;

import channels.EventSink;
import channels.SinkAdapter;
import collect.Maps;
import collect.ValueRef;
import events.SinkHolder;
import metrics.MetricHandle;
import tuples.KeyValue;

public final class PayloadSizeLogger implements Runnable {
    public final long size;
    public final String tag;
    public final MetricHandle holder;
    // 0 reports the response payload size, any other value the request payload size.
    public final int kind;

    public PayloadSizeLogger(String tag, long size, MetricHandle holder, int kind) {
        this.kind = kind;
        this.tag = tag;
        this.size = size;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Log.d("PerformanceMetric", this.tag + " bytes: " + this.size);
                // The sink is looked up at run time and may be null when no listener is attached;
                // then only the log line is written.
                EventSink responseSink = (SinkAdapter) ((SinkHolder) ((ValueRef) this.holder.plugin).value).sink;
                if (responseSink != null) {
                    // The count is sent as a decimal string, so a size of 1024 gives bytes "1024"
                    // next to the uniqueId and the event name.
                    responseSink.success(Maps.mapOf(new KeyValue[] {new KeyValue("uniqueId", (String) this.holder.uniqueId), new KeyValue("event", "setResponsePayloadSize"), new KeyValue("bytes", String.valueOf(this.size))}));
                    break;
                }
                break;
            default:
                Log.d("PerformanceMetric", this.tag + " bytes: " + this.size);
                EventSink requestSink = (SinkAdapter) ((SinkHolder) ((ValueRef) this.holder.plugin).value).sink;
                if (requestSink != null) {
                    requestSink.success(Maps.mapOf(new KeyValue[] {new KeyValue("uniqueId", (String) this.holder.uniqueId), new KeyValue("event", "setRequestPayloadSize"), new KeyValue("bytes", String.valueOf(this.size))}));
                    break;
                }
                break;
        }
    }
}
