/*
 * Sends a new avatar address for the logged-in user and reports Loading, then the outcome, through
 * output. invoke sets values directly, so it must run on the main thread.
 */
package app.student.viewmodel

import androidx.lifecycle.MutableLiveData
import app.auth.callForResource
import app.auth.createLoggingApiService
import app.network.Resource
import app.network.ResourceStatus
import ro.cydabex.student.data.User

class AvatarUpdater (
    private val viewModel: UserViewModel,
    private val output: MutableLiveData<Resource<User?>?>,
    private val avatarUri: String
) {
    suspend fun invoke() {
        output.value = Resource(null, ResourceStatus.Loading)
        // Only avatarImg is set on an otherwise default User.
        val user = User()
        user.avatarImg = avatarUri
        val result = callForResource(createLoggingApiService().updateAvatar(user))

        if (result.status == ResourceStatus.Success) {
            // On success, loadUser re-fetches, merges and saves the user.
            viewModel.loadUser()
            // The reported user is the local one that holds only avatarImg, not the reloaded
            // profile.
            output.value = Resource<User?>(user, result.status)
        } else {
            output.value = Resource<User?>(null, result.status)
        }
    }
}
