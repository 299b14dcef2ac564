/*
 * One class implements many callback interfaces, and the integer kind fixed at construction picks
 * the branch each method runs, so a single kind value means different things in different methods
 * and any unmatched kind falls to that method's else branch. Some branches build components or
 * extractors, serialize a log event, read transport contexts from a database, or log a geofencing
 * consent error. In apply, kinds 0 and 7 create a second dispatcher of kind 9 as the mapping
 * function, so every queued handle is turned into its result before the results are combined into
 * one list.
 */
package app.transport

import chains.TaskChain
import chains.TaskHelper
import queues.Group
import queues.Holder
import wrappers.Wrapper
import extractor.Extractor
import extractor.ExtractorsFactory
import basicextractor.DefaultExtractor
import audio.AudioExtractor
import logevents.LogEvent
import transportcontext.TransportContextFactory
import priority.PriorityMapper
import persisted.PersistedEvent
import handles.Handle
import failure.OnFailureListener
import components.ComponentContainer
import components.ComponentRegistrar
import components.Qualified
import useragent.UserAgentInfo
import useragent.UserAgentPublisher
import useragent.UserAgentPublisherImpl
import functions.Function
import consumers.Consumer
import consumers.ResultConsumer
import tasks.Task
import tasks.TaskConverter
import tasks.Tasks
import success.SuccessListener
import success.SuccessResult
import completion.CompletionListener
import continuations.ContinuationInput
import continuations.ContinuationSource
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.common.geofencing.GeofencingError
import com.mapbox.common.geofencing.GeofencingUtilsUserConsentResponseCallback
import com.mapbox.maps.MapboxLogger
import com.google.protobuf.CodedOutputStream
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ExecutorService

/**
 * Multi-purpose callback; [kind] selects which behaviour each method performs.
 */
class ActionDispatcher(val kind: Int) :
    OnFailureListener,
    ExtractorsFactory,
    ComponentRegistrar,
    GeofencingUtilsUserConsentResponseCallback,
    Function,
    Consumer,
    ResultConsumer,
    TaskConverter,
    CompletionListener,
    SuccessListener
{
    override fun onFailure(exception: Exception) {
    }

    override fun getComponents(container: ComponentContainer?): Any? {
        // Only kinds 3 and 19 go to the registrars; every other kind, including values meant for
        // other methods, builds the user-agent publisher.
        return when (kind) {
            3 -> FirebasePerfRegistrar.create(container)
            19 -> AbtRegistrar.create(container)
            else -> {
                // The !! throws NullPointerException for a null container, but only on this
                // branch; the set of all unqualified UserAgentInfo components is handed to the
                // publisher.
                val lazySet = container!!.setOf(
                    Qualified.unqualified(
                        UserAgentInfo::class.java
                    )
                )
                // The unlocked read skips locking once the shared instance exists, and the second
                // read inside the lock makes a thread that lost the race reuse the stored instance
                // instead of creating another UserAgentPublisher(0).
                val publisherProvider = UserAgentPublisher.instance ?: synchronized(
                    UserAgentPublisher::class.java
                ) {
                    UserAgentPublisher.instance ?: run {
                        val newInstance = UserAgentPublisher(0)
                        UserAgentPublisher.instance = newInstance
                        newInstance
                    }
                }
                UserAgentPublisherImpl(lazySet, publisherProvider)
            }
        }
    }

    override fun getExtractors(): Array<out Extractor?>? {
        return when(kind) {
            // Each call returns a new one-element array with a fresh extractor: the audio
            // extractor for kind 1, otherwise DefaultExtractor(0).
            1 -> arrayOf<Extractor?>(AudioExtractor())
            else -> arrayOf<Extractor?>(DefaultExtractor(0))
        }
    }

    // The FLAC extractor is only offered when its native library is available
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    // Classes are loaded by name at run time, so a missing class surfaces as
    // ClassNotFoundException; the FLAC constructor takes one int argument while the MIDI one takes
    // none, and callers must pass matching arguments.
    fun getExtractorConstructor(): Constructor<out Extractor>? {
        return when (kind) {
            // isAvailable is static, so it is invoked with a null receiver; comparing with true
            // makes a null or non-Boolean result count as unavailable.
            25 -> if (Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                    .getMethod("isAvailable").invoke(null) == true
            ) {
                Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor::class.java)
                    .getConstructor(Integer.TYPE)
            } else {
                null
            }
            else -> Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor::class.java)
                .getConstructor()
        }
    }

    override fun onSuccess(result: SuccessResult?) {
    }

    override fun accept(value: Any?) {
        when (kind) {
            8 -> {
                // The cast throws ClassCastException for any other type, and the !! below throws
                // NullPointerException when members is null, which is this branch's only effect.
                val group = value as Group<*, *>
                // Only requires the group's members to be present
                group.members!!
            }
            else -> {
                // Handle shutdown: executor.shutdown()
                val executor = value as ExecutorService
                // shutdown stops new submissions but lets queued tasks finish and does not wait
                // for them.
                executor.shutdown()
            }
        }
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            0 -> {
                val host = input as QueueHost
                // prepare runs before the queue is read, so the items mapped below reflect the
                // host's state after preparation.
                host.prepare()
                val queue = host.queue
                // The kind-9 dispatcher casts each item to Handle and returns its result;
                // allAsList then joins those per-item results into one list.
                val dispatcher = ActionDispatcher(9)
                val future = TaskChain.transform(queue.items, dispatcher)
                return TaskHelper.allAsList(future)
            }
            5 -> {
                val wrapper = input as Wrapper
                // The wrapped value is already available, so it is returned as an immediately
                // completed result.
                return TaskHelper.immediate(wrapper.value)
            }
            7 -> {
                // Maps every queued handle to its result
                val holder = input as Holder
                val queue = holder.getQueue()
                val dispatcher = ActionDispatcher(9)
                val future = TaskChain.transform(queue.items, dispatcher)
                return TaskHelper.allAsList(future)
            }
            9 -> {
                // This is the per-item mapping used by kinds 0 and 7.
                return (input as Handle).result
            }
            6 -> {
                val ext = input as Extractor
                return ext.getUnderlyingImplementation().javaClass.simpleName
            }
            10 -> {
                // Serializes the event into an exactly sized byte array
                val event = input as LogEvent
                try {
                    // Sizing the array first means the fixed-array stream cannot grow; a write
                    // past the end raises an IOException, rewrapped below.
                    val size = event.serializedSize
                    val bytes = ByteArray(size)
                    val output = CodedOutputStream.newInstance(bytes)
                    event.writeTo(output)
                    // A nonzero difference between size and the bytes written is treated as a
                    // write that did not match the computed size, so the array is never returned
                    // partly filled.
                    if (size - output.totalBytesWritten != 0) {
                        throw IllegalStateException("Did not write as much data as expected.")
                    }
                    return bytes
                } catch (ex: IOException) {
                    // Wrapping in an unchecked exception keeps apply free of a throws clause.
                    throw RuntimeException("Serializing ${LogEvent::class.java.getName()} to a byte array threw an IOException (should never happen).", ex)
                }

            }
            11 -> {
                val pe = input as PersistedEvent
                // Kinds 11 and 12 read the backend and the event out of a persisted event.
                return pe.backend
            }
            12 -> {
                val pe = input as PersistedEvent
                return pe.event
            }
            else -> {
                // Query all transport contexts with events and build the context list
                val db = input as SQLiteDatabase
                // The join keeps only contexts that have at least one event, and distinct
                // collapses a context with several events into one row; columns 1 to 3 are read
                // below.
                val cursor: Cursor = db.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                val results: MutableList<Any?>
                try {
                    results = ArrayList<Any?>()
                    while (cursor.moveToNext()) {
                        val builder = TransportContextFactory.builder()
                        builder.setBackendName(cursor.getString(1))
                        val priorityValue = cursor.getInt(2)
                        // The stored integer is turned into a priority value by PriorityMapper.
                        builder.priority = PriorityMapper.fromValue(priorityValue)
                        val extrasStr = cursor.getString(3)
                        // Extras are stored as Base64 text; a NULL column gives null extras
                        // instead of a decode call.
                        builder.extras = if (extrasStr == null) null else Base64.decode(
                            extrasStr,
                            Base64.DEFAULT
                        )
                        results.add(builder.build())
                    }
                } finally {
                    // The finally block closes the cursor even if building a context throws, and
                    // the list is returned only after every row is read.
                    cursor.close()
                }
                return results
            }
        }
    }

    override fun toTask(input: Any?): Task {
        // Both branches cast the input, throwing ClassCastException on a wrong type, and return an
        // already completed task whose result is null.
        return when (kind) {
            23 -> {
                val repo = input as ContinuationInput
                Tasks.forResult(null)
            }
            else -> {
                val dispatcher = input as ContinuationSource
                Tasks.forResult(null)
            }
        }
    }

    override fun run(result: Expected<GeofencingError, None>) {
        // Only a failure is logged, as a warning with the error type; a successful result does
        // nothing.
        val error = result.error
        if (error != null) {
            MapboxLogger.logW("GeofencingConsent", "Unable to set user consent: " + error.type)
        }
    }
}
