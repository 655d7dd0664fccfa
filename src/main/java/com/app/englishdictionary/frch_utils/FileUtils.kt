/*
 * Copies a bundled asset into a directory on disk under the same name.
 */
package com.app.englishdictionary.frch_utils

import android.content.Context
import java.io.File

object FileUtils {
    /**
     * Copies the asset to dir/asset, creating dir first.
     */
    fun copyAsset(context: Context, asset: String, dir: String) {
        // The result of mkdirs is ignored, so an existing directory is fine. Both streams are
        // closed by use even on failure, and an existing file is overwritten.
        File(dir).mkdirs()
        context.assets.open(asset).use { input ->
            File(dir, asset).outputStream().use { input.copyTo(it) }
        }
    }
}
