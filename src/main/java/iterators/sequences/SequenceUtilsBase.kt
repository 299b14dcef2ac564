package iterators.sequences

/** Base class of [SequenceUtils]. */
abstract class SequenceUtilsBase
