/*
 * Works as a Function2 that returns the earliest match as a (start index, match length) pair, or
 * null when nothing matches. The candidates value is cast according to kind, so it must be a
 * CharArray for kind 0 and a List<String> for any other kind. The string path takes a shortcut
 * through indexOf for a single case-sensitive candidate. Otherwise it tries every candidate at
 * each position in turn until one matches.
 */
package app.text2

/**
 * Finds the first match at or after a start index and returns its index together with the match length.
 * Kind 0 searches for any of the given chars, every other kind for any of the given strings.
 */
class StringSearchFunction(val candidates: Any, val kind: Int, val ignoreCase: Boolean) : Function2<CharSequence, Int, Pair<Int, Int>?> {
    override fun invoke(sequence: CharSequence, start: Int): Pair<Int, Int>? {
        when (this.kind) {
            0 -> {
                // A char match always has length 1; for example, chars 'b' and 'c' searched in
                // "abc" from 0 give (1, 1).
                val index = sequence.indexOfAny(this.candidates as CharArray, start, this.ignoreCase)
                if (index >= 0) {
                    return Pair(index, 1)
                }
                return null
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = this.candidates as List<String>
                var found: Pair<Int, String>? = null
                val startIndex = Math.max(start, 0)
                // A single candidate without ignoreCase can use plain indexOf. Several candidates,
                // or a case-insensitive search, fall through to the position-by-position scan.
                if (list.size == 1 && !this.ignoreCase) {
                    val singleString = list.single()
                    val it2 = sequence.indexOf(singleString, start)
                    if (it2 < 0) {
                        found = null
                    } else {
                        found = Pair(it2, singleString)
                    }
                } else {
                    // The scan covers every index from the start, clamped at 0, through
                    // sequence.length inclusive.
                    val intProgression: IntProgression = IntRange(startIndex, sequence.length)
                    var index2 = intProgression.first
                    val i = intProgression.last
                    val step = intProgression.step
                    if ((step > 0 && index2 <= i) || (step < 0 && i <= index2)) {
                        do {
                            if (sequence is String) {
                                // At each position the first matching entry in list order wins,
                                // not the longest. With candidates "ab" and "abc" over "abcd" from
                                // 0, the result is (0, 2).
                                for (str in list) {
                                    if (str.regionMatches(0, sequence, index2, str.length, this.ignoreCase)) {
                                        found = Pair(index2, str)
                                        break
                                    }
                                }
                            } else {
                                for (str2 in list) {
                                    if (str2.regionMatches(0, sequence, index2, str2.length, this.ignoreCase)) {
                                        found = Pair(index2, str2)
                                        break
                                    }
                                }
                            }
                            // This break ends the scan after the last index when nothing matched.
                            // The while condition ends it as soon as a match is found.
                            if (index2 == i) {
                                break
                            }
                            index2 += step
                        } while (found == null)
                    }
                }

                if (found != null) {
                    // The matched string is reported only by its length, so the caller gets the
                    // same pair shape as the char search.
                    return Pair(found.first, found.second.length)
                }
                return null
            }
        }
    }
}
