/*
 * Sends the device's push token to the server in the background and records in preferences once
 * the server has accepted it. enqueueRegistration packs the token into the input data and queues
 * one unique request that waits for a network connection. WorkManager then runs doWork, which
 * hands the token to sendRegistrationToServer. A failed call asks for a retry with a growing delay
 * until the attempt limit is reached.
 */
package ro.cydabex.subscription.firebase

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import app.auth.callForResource
import app.auth.createLoggingApiService

import app.network.ResourceStatus
import app.billing.token.FirebaseTokenRequest

import com.pixplicity.easyprefs.library.Prefs
import timber.log.Timber

import java.util.concurrent.TimeUnit

class FCMRegistrationWorker(
    context: Context,
    workerParams: WorkerParameters
) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {

        // The token is null if the request was queued without ARG_TOKEN.
        return sendRegistrationToServer(
            inputData.getString(ARG_TOKEN)
        )
    }


    suspend fun sendRegistrationToServer(token: String?): Result {
        val apiResponse = callForResource(createLoggingApiService().registerFirebaseToken(
            FirebaseTokenRequest(token)))

        // An Empty response also counts as success, so a reply without a body still marks the
        // token as registered.
        return if (apiResponse.status == ResourceStatus.Success || apiResponse.status == ResourceStatus.Empty) {
            //upon successful upload, save fcmRegistered true
            Timber.d("FCMRegistrationWorker -> Successfully sent registration ID")

            Prefs.putBoolean("fcmRegistered", true)

            // Indicate whether the work finished successfully with the Result
            Result.success()

        } else {
            Timber.e("FCMRegistrationWorker -> Failed to send registration ID to Server. " +
                    "runAttemptCount=[${runAttemptCount}]")

            //retry up to 5 times, then give up
            if (runAttemptCount < 5) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }


    companion object {
        private const val ARG_TOKEN = "ARG_TOKEN"


        @JvmStatic
        fun enqueueRegistration(context: Context, token: String){

            val  data = Data.Builder()
                .putString(ARG_TOKEN, token)
                .build()

            val workRequest =
                OneTimeWorkRequest
                    .Builder(FCMRegistrationWorker::class.java).apply {

                        setInputData(data)

                        // With linear backoff of one hour, the retries wait about 1, 2, 3, 4 and 5
                        // hours.
                        setBackoffCriteria(BackoffPolicy.LINEAR,
                            1, TimeUnit.HOURS)
                        setConstraints(Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build())
                    }
                    .build()

            // REPLACE cancels any queued registration, so a newer token takes over from one that
            // has not been sent yet.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "FCMRegistrationWorker",
                ExistingWorkPolicy.REPLACE,
                workRequest)
        }
    }
}
