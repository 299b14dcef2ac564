// Stands in for media3's FlacLibrary: whether the FLAC native library loads.
package androidx.media3.decoder.flac

object FlacLibrary {
    private val available by lazy {
        try {
            System.loadLibrary("flacJNI")
            true
        } catch (e: UnsatisfiedLinkError) {
            false
        }
    }

    @JvmStatic
    fun isAvailable() = available
}
