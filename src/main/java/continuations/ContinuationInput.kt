package continuations

/** The input a continuation starts from. */
interface ContinuationInput
