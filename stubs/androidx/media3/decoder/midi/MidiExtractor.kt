// Stands in for media3's MIDI extractor.
package androidx.media3.decoder.midi

import extractor.Extractor

class MidiExtractor : Extractor
