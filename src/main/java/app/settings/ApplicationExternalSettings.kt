/*
 * Immutable settings holder; the flag defaults to false and the map to empty.
 */
package app.settings

data class ApplicationExternalSettings(
    val isCompressExternalToken: Boolean = false,
    val mediationTypes: Map<String, String> = emptyMap()
)
