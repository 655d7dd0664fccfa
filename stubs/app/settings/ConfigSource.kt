package app.settings

/**
 * Stand-in for the mediation SDK's configuration: its settings record each step run on them.
 */
class ConfigSource(val applicationConfigurations: Configurations?) {
    class Configurations(val settings: Settings?)

    class Settings {
        val steps = mutableListOf<String>()

        fun refresh() {
            steps.add("refresh")
        }

        fun sync() {
            steps.add("sync")
        }
    }
}
