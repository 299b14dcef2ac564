package basicextractor

import extractor.Extractor

/** The default extractor, set up by [flags]. */
class DefaultExtractor(val flags: Int) : Extractor
