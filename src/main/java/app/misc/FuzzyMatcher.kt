package app.misc

import app.launcher.support.SortFilterConstants

class FuzzyMatcher(private val entries: List<Entry>) {
    /**
     * Returns full-name positions from letter number firstMatch onwards, including skipped
     * non-letters. Example: name "Foo-Bar", term "ob", firstMatch 2 gives [2, 3, 4].
     */
    fun findMatchPositions(name: String, trimmedName: String, term: String, firstMatch: Int): List<Int> {
        val matchPositions = mutableListOf<Int>()
        // firstMatch was found in the name with non-letter chars removed,
        // so look up the matched char (the same letter of the name) in the full name
        var currentNameIndex = nameIndexOf(name, firstMatch)
        
        if (currentNameIndex == -1) return emptyList() // matched char not found in the full name

        for (matchTermIndex in term.indices) {
            if (currentNameIndex < name.length && term[matchTermIndex].equals(name[currentNameIndex], ignoreCase = true)) {
                // direct match - record found position then advance match term & name
                matchPositions.add(currentNameIndex)
                currentNameIndex++
            } else {
                // skip any non-matching chars in name, since the match index comes from
                // a name without non-letter chars
                while (currentNameIndex < name.length && !term[matchTermIndex].equals(name[currentNameIndex], ignoreCase = true)) {
                    // skipped chars are recorded as part of the match
                    matchPositions.add(currentNameIndex)
                    currentNameIndex++
                }
                if (currentNameIndex < name.length) {
                    // if we have not exhausted all chars in name, record a true match
                    matchPositions.add(currentNameIndex)
                    currentNameIndex++
                }
            }
        }
        return matchPositions
    }

    /** Index in [name] of its letter number [letterIndex] (an index into the name with non-letter chars removed). */
    private fun nameIndexOf(name: String, letterIndex: Int): Int =
        "[a-zA-Z]".toRegex().findAll(name).elementAt(letterIndex).range.first

    /**
     * This relies on fullMatchRegex having matched at firstCharIndexInName. Each non-separator
     * term char takes one position, and each separator takes the whole non-letter run. Example:
     * name "Foo - Bar", term "o", separator, "b", start 2 gives [2, 3, 4, 5, 6].
     */
    fun findSeparatorMatches(name: String, term: String, firstCharIndexInName: Int, nonCharRegex: Regex): List<Int> {
        val matchPositions = mutableListOf<Int>()
        var currentIndex = firstCharIndexInName
        
        for (i in term.indices){
            // Only a one-character SEPARATOR can ever equal this.
            if (term[i].toString() == SortFilterConstants.SEPARATOR){
                // A separator in the match term stands for a run of non-letter chars
                // in the name => count all of those chars as matches
                while (currentIndex < name.length && nonCharRegex.find(name[currentIndex].toString()) != null) {
                    matchPositions.add(currentIndex)
                    currentIndex++
                }
            } else {
                matchPositions.add(currentIndex)
                currentIndex++
            }
        }
        
        return matchPositions
    }

    /**
     * Searches the associated entries for [term], where separator characters in the term
     * stand for runs of non-alphabetic characters in an entry name. Results are ranked:
     *
     * 1. full match at the start of the entry name
     * 2. full match at the start of a later word in the entry name
     * 3. full match elsewhere in the entry name
     * 4-6. the same order for the fallback search, which matches the term without separators
     *    against entry names with all non-alphabetic chars removed
     *
     * @param term the user-inputted word to match potential app names
     * @param maxResults the maximum number of results to return
     * @return the list of Result entries, which includes the uniqueId and the positions
     * of the characters in the entry name that belong to the match.
     * Matches are sorted by rank, then by match index.
     */
    fun search(term: String, maxResults: Int): List<Result> {
        // Each run of separators becomes [^a-zA-Z]+, so the name needs at least one non-letter
        // there. An empty term yields an empty regex that matches every name at 0 with rank 1.
        val fullMatchRegexStr = term.split("${SortFilterConstants.SEPARATOR}+".toRegex())
            .joinToString("[^a-zA-Z]+") { Regex.escape(it) }
        val fullMatchRegex = fullMatchRegexStr.toRegex(RegexOption.IGNORE_CASE)
        // Non-letters other than separators stay in this term, and partialAppName has none, so
        // such a term never matches in the fallback.
        val partialMatchRegexStr = term.replace("${SortFilterConstants.SEPARATOR}+".toRegex(), "")
        // Create regex used to find partial match if no full match is found for an entry.
        val partialMatchRegex = Regex.escape(partialMatchRegexStr).toRegex(RegexOption.IGNORE_CASE)
        val spaceRegex = "\\s+".toRegex()
        // Matches a single non-alphabetic char; used to skip separator runs in an entry name
        // when the search term contains separator chars
        val searchSeparatorRegex = "[^a-zA-Z]".toRegex()
        val results: MutableList<Result> = mutableListOf()
        for (entry in entries) {
            val fullMatch = fullMatchRegex.find(entry.name)
            val fullMatchFirstIndex = fullMatch?.range?.first
            if (fullMatchFirstIndex != null){
                // full match, so find the exact character positions
                // of the match in entry's name
                val rank = when {
                    fullMatchFirstIndex == 0 -> 1 // match at start of name
                    // fullMatchFirstIndex is at least 1 here. Only whitespace before the match
                    // counts as a word start, so "-" gives rank 3.
                    spaceRegex.find(entry.name[fullMatchFirstIndex -1].toString()) != null -> 2 // match at start of a later word
                    else -> 3 // match somewhere else in the name
                }
                val positions = findSeparatorMatches(entry.name, term, fullMatchFirstIndex, searchSeparatorRegex)
                results.add(Result(entry.uniqueId, positions, rank, fullMatchFirstIndex))
            } else {
                // No full match, so search for the term without separators in
                // the name with only alphabetic chars
                val partialAppName = entry.name.replace("[^a-zA-Z]+".toRegex(), "")
                val partialMatch = partialMatchRegex.find(partialAppName)
                val partialMatchFirstIndex = partialMatch?.range?.first
                if (partialMatchFirstIndex != null){
                    val rank = when {
                        partialMatchFirstIndex == 0 -> 4
                        // partialAppName keeps exactly the chars nameIndexOf counts, so letter
                        // indexes line up. The index is at least 1 here, so the char before the
                        // matched letter exists.
                        spaceRegex.find(entry.name[nameIndexOf(entry.name, partialMatchFirstIndex) -1].toString()) != null -> 5
                        else -> 6
                    }
                    val positions = findMatchPositions(entry.name, partialAppName, partialMatchRegexStr, partialMatchFirstIndex)
                    results.add(Result(entry.uniqueId, positions, rank, partialMatchFirstIndex))
                }
            }
        }
        // sortedWith is stable, so results with equal rank and index keep the order of entries. A
        // negative maxResults makes take throw.
        return results.sortedWith(compareBy(Result::rank, Result::index)).take(maxResults)
    }

    /**
     * Entry in a list to be searched against by the [FuzzyMatcher.search] method
     * @param uniqueId the unique identifier for this entry
     * @param name the human-readable name of this entry
     */
    data class Entry(val uniqueId: String, val name: String)

    /**
     * Contains metadata about a search result in FuzzyMatcher
     * @param uniqueId the unique identifier for the matched entry
     * @param matchPositions the list of character positions in the full name which are a part
     * of the associated search result
     * @param rank where this entry falls in the list of search results, with 1 being the most
     * precise match and larger numbers meaning more fuzzy matches.
     * @param index start of the match; for fallback matches this is an index into the name
     * with non-alphabetic chars removed.
     */
    data class Result(
        val uniqueId: String,
        val matchPositions: List<Int>,
        val rank: Int,
        val index: Int
    )
}
