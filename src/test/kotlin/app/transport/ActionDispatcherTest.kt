/*
 * Tests ActionDispatcher, whose integer kind decides what each of its entry points does with its
 * argument; one kind number can mean different things on different entry points, as 0 does for
 * getComponents, getExtractorConstructor, apply, accept and run. Each test builds fresh
 * dispatchers and checks one family of behaviours against small objects, an in-memory SQLite
 * database or the Robolectric log.
 */
package app.transport

import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import audio.AudioExtractor
import basicextractor.DefaultExtractor
import com.google.common.util.concurrent.Futures
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.common.geofencing.GeofencingError
import components.ComponentContainer
import components.Qualified
import continuations.ContinuationInput
import continuations.ContinuationSource
import handles.Handle
import logevents.LogEvent
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import persisted.PersistedEvent
import priority.Priority
import queues.Group
import queues.Holder
import queues.Queue
import transportcontext.TransportContext
import useragent.UserAgentInfo
import useragent.UserAgentPublisher
import useragent.UserAgentPublisherImpl
import wrappers.Wrapper
import java.util.concurrent.Executors
import java.util.concurrent.Future

@RunWith(RobolectricTestRunner::class)
class ActionDispatcherTest {
    /**
     * Each call makes a new dispatcher, so nothing carries over between kinds except objects the
     * tested code shares, such as UserAgentPublisher.instance.
     */
    private fun dispatcher(kind: Int) = ActionDispatcher(kind)
    /**
     * Wraps an already completed Guava future, so anything waiting on the Handle gets v at once.
     */
    private fun handle(v: Any) = Handle(Futures.immediateFuture(v))

    @Test
    fun componentsFromContainer() {
        val infos = setOf(object : UserAgentInfo {})
        // Hands back infos only when UserAgentInfo is asked for and an empty set otherwise; the
        // unchecked cast is needed because Set<T> can't be checked at runtime.
        val c = object : ComponentContainer {
            @Suppress("UNCHECKED_CAST")
            override fun <T> setOf(type: Qualified<T>) =
                (if (type.type == UserAgentInfo::class.java) infos else emptySet()) as Set<T>
        }
        // Kinds 0 and 4 both build a UserAgentPublisherImpl from the container's UserAgentInfo set
        // and UserAgentPublisher.instance, so two dispatchers end up with the very same publisher.
        val a = dispatcher(0).getComponents(c) as UserAgentPublisherImpl
        val b = dispatcher(4).getComponents(c) as UserAgentPublisherImpl
        assertSame(infos, a.infos)
        assertSame(UserAgentPublisher.instance, a.publisher)
        assertSame(a.publisher, b.publisher)
        // Kinds 3 and 19 build registrars that keep the container they were given.
        assertSame(c, (dispatcher(3).getComponents(c) as FirebasePerfRegistrar).container)
        assertSame(c, (dispatcher(19).getComponents(c) as AbtRegistrar).container)
    }

    @Test
    fun extractors() {
        // Kinds 1 and 2 each give a one-element extractor list, kind 25 has no extractor
        // constructor, and the extractor kind 0's constructor makes is one that apply on kind 6
        // turns into its simple class name.
        assertTrue(dispatcher(1).getExtractors()!!.single() is AudioExtractor)
        assertTrue(dispatcher(2).getExtractors()!!.single() is DefaultExtractor)
        assertNull(dispatcher(25).getExtractorConstructor())
        val midi = dispatcher(0).getExtractorConstructor()!!.newInstance()
        assertEquals("MidiExtractor", dispatcher(6).apply(midi))
    }

    @Test
    fun futuresOfResults() {
        // prepare() swaps in a queue of two handles while the initial queue is empty, so a result
        // of a and b shows that kind 0 calls prepare() before reading queue.
        val host = object : QueueHost {
            override var queue = Queue(emptyList())
            override fun prepare() { queue = Queue(listOf(handle("a"), handle("b"))) }
        }
        assertEquals(listOf("a", "b"), (dispatcher(0).apply(host) as Future<*>).get())
        // Holder builds its Queue from the lambda; kind 7 gives a future of that queue's handle
        // values.
        val holder = Holder { Queue(listOf(handle("c"))) }
        assertEquals(listOf("c"), (dispatcher(7).apply(holder) as Future<*>).get())
        // Kind 5 unwraps a Wrapper and kind 9 a Handle, each into a future of the held value.
        assertEquals(5, (dispatcher(5).apply(Wrapper(5)) as Future<*>).get())
        assertEquals("x", (dispatcher(9).apply(handle("x")) as Future<*>).get())
    }

    @Test
    fun logEventBytes() {
        val bytes = dispatcher(10).apply(LogEvent(150, 3, byteArrayOf(1, 2))) as ByteArray
        assertArrayEquals(byteArrayOf(8, -106, 1, 16, 3, 26, 2, 1, 2), bytes)
        // A subclass reporting one byte more than it writes makes kind 10 throw
        // IllegalStateException, and one claiming a fixed size of 1 makes it throw as well, so the
        // written length must equal serializedSize.
        val over = object : LogEvent(1, 0, ByteArray(0)) { override val serializedSize get() = super.serializedSize + 1 }
        assertThrows(IllegalStateException::class.java) { dispatcher(10).apply(over) }
        val under = object : LogEvent(1, 0, ByteArray(0)) { override val serializedSize = 1 }
        assertThrows(RuntimeException::class.java) { dispatcher(10).apply(under) }
    }

    @Test
    fun storedContexts() {
        // A null path opens an in-memory database; context 1 stores the Base64 text of bytes 7 and
        // 8 as extras, and events point at context 1 twice and context 2 once, leaving context 3
        // with none.
        val db = SQLiteDatabase.create(null)
        TransportSchema.create(db)
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'a', 2, ?), (2, 'b', 0, NULL), (3, 'c', 1, NULL)",
            arrayOf(Base64.encodeToString(byteArrayOf(7, 8), Base64.DEFAULT)))
        db.execSQL("INSERT INTO events (context_id) VALUES (1), (1), (2)")
        // Kind 2 returns only contexts that have events, so c is left out; sorting by backendName
        // keeps the comparison independent of the row order the query returns.
        val ctx = (dispatcher(2).apply(db) as List<*>).map { it as TransportContext }.sortedBy { it.backendName }
        assertEquals(listOf("a", "b"), ctx.map { it.backendName })
        // Stored priorities 2 and 0 come back as HIGH and DEFAULT, the Base64 text is decoded back
        // to bytes, and a NULL column gives null extras.
        assertEquals(listOf(Priority.HIGH, Priority.DEFAULT), ctx.map { it.priority })
        assertArrayEquals(byteArrayOf(7, 8), ctx[0].extras)
        assertNull(ctx[1].extras)
        val e = PersistedEvent(ctx[0], LogEvent(1, 2, ByteArray(0)))
        // Kinds 11 and 12 return the very context and event objects the PersistedEvent holds, not
        // copies.
        assertSame(ctx[0], dispatcher(11).apply(e))
        assertSame(e.event, dispatcher(12).apply(e))
    }

    @Test
    fun smallCallbacks() {
        val ex = Executors.newSingleThreadExecutor()
        // Kind 0 as a consumer shuts down the executor it is given.
        dispatcher(0).accept(ex)
        assertTrue(ex.isShutdown)
        dispatcher(8).accept(Group(mapOf(1 to "a")))
        // Kind 8 accepts a Group with a map but throws NullPointerException for a Group built with
        // null.
        assertThrows(NullPointerException::class.java) { dispatcher(8).accept(Group<Int, String>(null)) }
        // Kind 23 turns a ContinuationInput into a task already finished with a null result, but
        // casts its argument, so a ContinuationSource gives ClassCastException, whereas kind 0
        // takes a ContinuationSource.
        val t = dispatcher(23).toTask(object : ContinuationInput {})
        assertTrue(t.isSuccessful)
        assertNull(t.result)
        assertTrue(dispatcher(0).toTask(object : ContinuationSource {}).isSuccessful)
        assertThrows(ClassCastException::class.java) { dispatcher(23).toTask(object : ContinuationSource {}) }
    }

    @Test
    fun consentWarning() {
        // An Expected whose value is None logs nothing; one holding a GeofencingError logs exactly
        // one warning under GeofencingConsent that ends with the error's text.
        dispatcher(0).run(Expected(null, None))
        dispatcher(0).run(Expected(GeofencingError("DENIED"), null))
        val logs = ShadowLog.getLogsForTag("GeofencingConsent")
        assertEquals(1, logs.size)
        assertEquals(Log.WARN, logs[0].type)
        assertEquals("Unable to set user consent: DENIED", logs[0].msg)
    }
}
