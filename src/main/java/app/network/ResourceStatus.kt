package app.network

/**
 * The outcome of a server call, one object per status that callForResource produces; the 48x and
 * 491 ones carry the server's codes for the user's account state.
 */
sealed class ResourceStatus {
    object Loading : ResourceStatus()
    object Success : ResourceStatus()
    object Empty : ResourceStatus()
    object Error : ResourceStatus()
    object NoConnection : ResourceStatus()
    object ServerError : ResourceStatus()
    object Unauthorized : ResourceStatus()
    object DataValidation : ResourceStatus()
    object DuplicateEmail : ResourceStatus()
    /** 482 */
    object NeedsProfileName : ResourceStatus()
    /** 483 */
    object NeedsProfileImages : ResourceStatus()
    /** 484 */
    object AccountNotValidated : ResourceStatus()
    /** 485 */
    object AccountPending : ResourceStatus()
    /** 486 */
    object AccountRejected : ResourceStatus()
    /** 487 */
    object NeedsYearRenewal : ResourceStatus()
    /** 491 */
    object StudentIdError : ResourceStatus()
}
