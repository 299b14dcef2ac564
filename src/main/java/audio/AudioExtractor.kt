package audio

import extractor.Extractor

/** Extractor for audio streams. */
class AudioExtractor : Extractor
