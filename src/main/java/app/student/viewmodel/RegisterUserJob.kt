/*
 * Sends a new user to the account-creation endpoint and wraps the response as a Resource.
 */
package app.student.viewmodel

import app.auth.callForResource
import app.auth.createApiService
import ro.cydabex.student.data.User

suspend fun RegisterViewModel.submitRegistration(user: User) =
    callForResource(createApiService().createUser(user))
