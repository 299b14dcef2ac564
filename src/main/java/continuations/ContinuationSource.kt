package continuations

/** Where a continuation comes from. */
interface ContinuationSource
