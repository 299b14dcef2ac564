package util.text

import util.attributes.CaseInsensitiveString

/** Wraps this string so that it compares and hashes ignoring case. */
internal fun String.caseInsensitive(): CaseInsensitiveString = CaseInsensitiveString(this)
