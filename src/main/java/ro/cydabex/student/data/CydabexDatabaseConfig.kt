/*
 * Holds config read by Gson: store values as strings, subscription values as longs.
 */
package ro.cydabex.student.data

import com.google.gson.annotations.SerializedName

data class CydabexDatabaseConfig(
    @SerializedName("store")
    val store: Map<String, String>? = null,
    @SerializedName("subscription")
    val subscription: Map<String, Long>? = null
)
