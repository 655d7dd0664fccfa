/*
 * Names the bundled database file, both as an asset and as the copied file.
 */
package com.app.englishdictionary.frch_utils

object AdsConfig {
    /**
     * The asset is copied under its own name into the databases folder, so both names are the same.
     */
    const val DATABASE_NAME = "words.db"
    const val DATABASE_ASSET = DATABASE_NAME
}
