package app

/**
 * Stand-in for the mediation SDK's ad unit entries.
 */
object Analytics {
    class ConfigEntry(val adUnit: String)
}
