/*
 * Pairs a checked payload, which may be null, with one status from a closed set. The statuses are
 * singleton objects, so a when over ValidationStatus can be exhaustive and can compare them by
 * identity.
 */
package app.validation.network

/**
 * The outcome of a vendor check: the checked payload and how the server answered.
 */
data class ValidationResult<out T>(@JvmField val payload: T?, @JvmField val status: ValidationStatus)

sealed class ValidationStatus

object ValidationLoading : ValidationStatus()
object ValidationSuccess : ValidationStatus()
object ValidationEmpty : ValidationStatus()
object ValidationError : ValidationStatus()
object ValidationServerError : ValidationStatus()
object ValidationNoConnection : ValidationStatus()
object ValidationUnauthorized : ValidationStatus()
/** 403: the voucher belongs to another brand than the vendor's. */
object ValidationBrandUnmatch : ValidationStatus()
