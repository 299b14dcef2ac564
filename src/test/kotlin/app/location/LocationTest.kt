/*
 * Exercises the location client layer against LocationServiceStandIn, which records requests,
 * pending intents and the code of each call it receives. Each test drives a TaskSource and checks
 * the task it completes. The tests cover update and flush calls, pending-intent removal, the
 * feature check that picks a call code, the binder callback's transaction handling, the
 * last-location callback and the api client's stored fields.
 */
package app.location

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import android.os.BadParcelableException
import android.os.Parcel
import apis.ApiDefinition
import apis.ApiOptions
import apis.ApiSettings
import app.core.TaskResults
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServiceStandIn
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tasks.TaskSource

@RunWith(RobolectricTestRunner::class)
class LocationTest {
    val svc = LocationServiceStandIn()
    val client = LocationServiceClient(svc)
    val ctx = RuntimeEnvironment.getApplication()
    /**
     * FLAG_IMMUTABLE is required for PendingIntents on newer Android. The test compares separately
     * made pi(n) as equal, relying on the same code and action giving equal PendingIntents.
     */
    fun pi(n: Int) = PendingIntent.getBroadcast(ctx, n, Intent("a$n"), PendingIntent.FLAG_IMMUTABLE)

    @Test fun serviceCalls() {
        val req = TaskSource()
        // The second LocationRequest argument is what the service later reports as intervalMillis.
        client.requestLocationUpdates(LocationUpdateData(1, null, null, pi(1), "t"), LocationRequest(100, 5000), FusedLocationCallback(true, req))
        assertEquals(5000L, svc.requests[0].intervalMillis)
        assertEquals(listOf(pi(1)), svc.intents)
        // The request task finishes with true, the first argument given to FusedLocationCallback.
        assertEquals(true, req.task.result)
        val flush = TaskSource()
        client.flushLocations(LocationRequestUpdateData(2, null, null, null, pi(1), FusedLocationCallback(null, flush), null))
        // After the flush call the service holds no pending intents.
        assertTrue(svc.intents.isEmpty())
        assertTrue(flush.task.isSuccessful)
        // The service recorded one code per call in call order, first the update request and then
        // the flush.
        assertEquals(listOf(88, 59), svc.codes)
    }

    @Test fun pendingIntentCallsAndFeatureCheck() {
        client.requestLocationUpdates(LocationUpdateData(1, null, null, pi(1), null), LocationRequest(100, 1), null)
        val removed = TaskSource()
        // Kind 0 with PendingIntentClient removes the earlier pi(1) registration; the task
        // succeeds and the intent list empties.
        PendingIntentExecutor(0, pi(1)).accept(PendingIntentClient(client, null), removed)
        assertTrue(svc.intents.isEmpty())
        assertTrue(removed.task.isSuccessful)
        val f = "location_updates_with_callback"
        // Only a feature list holding location_updates_with_callback at version 1 or higher gives
        // 89. No list, another feature, or that feature at version 0 all give 59.
        for ((features, code) in listOf(null to 59, arrayOf(Feature("x", 1)) to 59,
                arrayOf(Feature(f, 0)) to 59, arrayOf(Feature("x", 0), Feature(f, 1)) to 89)) {
            val t = TaskSource()
            // Kind 1 with LocationUpdatesClient sends an update call whose code depends on the
            // features given.
            PendingIntentExecutor(1, pi(2)).accept(LocationUpdatesClient(client, features), t)
            assertEquals(code, svc.codes.last())
            assertTrue(t.task.isSuccessful)
        }
    }

    @Test fun callbacksAndFailedStatus() {
        var flushed = false
        val s = TaskSource()
        // This callback takes the task source and a flush lambda, unlike the boolean form used
        // above.
        val cb = FusedLocationCallback(s) { flushed = true }
        val proxy = StatusCallbackProxy(cb, cb.interfaceDescriptor, 3)
        // onFlush on the proxy reaches the callback's lambda.
        proxy.onFlush()
        assertTrue(flushed)
        // Transaction code 5 is not handled, so dispatch returns false.
        assertFalse(cb.dispatchTransaction(Parcel.obtain(), 5))
        // A StatusResponse followed by one more int; the extra int makes dispatch with code 1
        // throw BadParcelableException.
        val tail = Parcel.obtain()
        ParcelHelper.writeTyped(tail, StatusResponse(Status(0)))
        tail.writeInt(1)
        // Rewinds so the read starts at the first written value.
        tail.setDataPosition(0)
        assertThrows(BadParcelableException::class.java) { cb.dispatchTransaction(tail, 1) }
        // Status 8 fails the task with a StatusException holding the same code.
        proxy.onStatusResult(StatusResponse(Status(8)))
        assertEquals(8, (s.task.exception as TaskResults.StatusException).status.statusCode)
    }

    @Test fun lastLocation() {
        val loc = Location("gps")
        val ok = TaskSource().apply { setResult(loc) }
        val out = TaskSource()
        // LastLocationCallback serves both as a continuation and as a complete listener; either
        // way it copies the source task's result or exception into its own task.
        ok.task.continueWith(LastLocationCallback(out))
        assertSame(loc, out.task.result)
        val e = Exception("no fix")
        val failed = TaskSource().apply { setException(e) }
        val out2 = TaskSource()
        failed.task.addOnCompleteListener(LastLocationCallback(out2))
        // The same exception object is passed on, not wrapped.
        assertSame(e, out2.task.exception)
    }

    @Test fun apiClient() {
        val act = Robolectric.buildActivity(Activity::class.java).get()
        val (d, o, st) = Triple(ApiDefinition(), object : ApiOptions {}, ApiSettings())
        val c = LocationApiClient(ctx, act, d, o, st)
        // assertSame shows the client keeps each constructor argument as given, with none copied
        // or replaced.
        assertSame(ctx, c.context); assertSame(act, c.activity); assertSame(d, c.definition)
        assertSame(o, c.options); assertSame(st, c.settings)
    }
}
