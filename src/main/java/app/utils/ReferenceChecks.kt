/*
 * Null-check helpers: a null reference either throws or is logged through the API logger and
 * reported as false.
 */
package app.utils

import app.logging.Logger

object ReferenceChecks {
    @JvmStatic
    fun <T : Any> checkReference(
        reference: T?,
        errorMessage: String = "reference is null",
        throwException: Boolean = false
    ): Boolean {
        return reference?.let { true } ?: run {
            if (throwException) {
                throw NullPointerException(errorMessage)
            }
            Logger.API.log(errorMessage)
            false
        }
    }

    @JvmStatic
    fun verifyReference(reference: Any?, errorMessage: String): Boolean {
        // Never throws, because the default throwException of false is used.
        return checkReference(reference, errorMessage)
    }

}
