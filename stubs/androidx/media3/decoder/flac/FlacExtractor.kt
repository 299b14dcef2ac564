// Stands in for media3's FLAC extractor.
package androidx.media3.decoder.flac

import extractor.Extractor

class FlacExtractor(val flags: Int) : Extractor
