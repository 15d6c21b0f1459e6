/*
 * A user profile that Gson maps to and from JSON keys, including renamed keys such as ctpLicense
 * for transport, sex for gender and avatar for avatarImgUrl. Display name and role checks are
 * computed from the stored fields. Parcelling writes the whole object as one Gson JSON string and
 * rebuilds it from that string. With every parameter defaulted, @JvmOverloads also produces a
 * no-argument constructor, so Gson can start from the defaults, including role "student".
 */
package ro.cydabex.student.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from removing or renaming this class, which Gson reads through reflection.
 */
@Keep
data class User @JvmOverloads constructor(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("password")
    var password: String? = null,
    @SerializedName("studentIDNumber")
    var studentIDNumber: String? = null,
    @SerializedName("role")
    var role: String? = "student",
    @SerializedName("college")
    var college: String? = null,
    @SerializedName("university")
    var university: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("birthYear")
    var birthYear: String? = null,
    @SerializedName("ctpLicense")
    var transport: String? = null,
    @SerializedName("sex")
    var gender: String? = null,
    @SerializedName("college_id")
    var collegeId: String? = null,
    @SerializedName("registrationNumber")
    var registrationNumber: String? = null,
    @SerializedName("studyLevel")
    var studyLevel: String? = null,
    @SerializedName("studyYear")
    var studyYear: String? = null,
    @SerializedName("studyForm")
    var studyForm: String? = null,
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("county")
    var county: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("avatarImg")
    var avatarImg: String? = null,
    @SerializedName("studentIDImg")
    var studentIDImg: String? = null,
    @SerializedName("avatar")
    var avatarImgUrl: String? = null,
    @SerializedName("universityCenter")
    var universityCenter: String? = null,
    @SerializedName("status")
    var status: Int? = null
) : Parcelable {

    // A null or blank last name yields the first name alone, e.g. "Ana" with " " gives "Ana"; with
    // "Pop" it gives "Ana Pop", and with no first name just "Pop".
    val name: String?
        get() {
            return if (lastName.isNullOrBlank()) firstName
            else listOfNotNull(firstName, lastName).joinToString(" ")
        }

    // Role defaults to "student", so a User built without a role reports isStudent. The checks are
    // exact and case-sensitive, and a null role makes all three false.
    val isStudent: Boolean
        get() = role == "student"

    val isPartner: Boolean
        get() = role == "partner"

    val isCtp: Boolean
        get() = role == "ctp"

    // Parcelled as its JSON form.
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    // Zero means the parcel holds no file descriptors.
    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that the Parcelable framework looks up on
         * the class.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            // Reads back the single JSON string that writeToParcel wrote. name and the role flags
            // are getters, so they come back right from the restored fields.
            override fun createFromParcel(parcel: Parcel) = Gson().fromJson(parcel.readString(), User::class.java)
            // The array starts with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<User>(size)
        }
    }
}
