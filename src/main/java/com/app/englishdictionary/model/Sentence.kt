package com.app.englishdictionary.model

/**
 * One row of sentenceList. The database readers leave word and type empty.
 */
data class Sentence(
    var english: String?,
    var translation: String?,
    var word: String?,
    var type: String?
)
