package com.app.englishdictionary.model

/**
 * One row of wordList: meaning is the Hindi text (several meanings joined by \u0002),
 * explanation the English one, favourite "1" or "0".
 */
data class WordEntry(
    var id: String?,
    var word: String?,
    var meaning: String?,
    var explanation: String?,
    var favourite: String?,
    var type: String?
)
