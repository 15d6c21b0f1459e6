package ro.cydabex.student.repository

import android.graphics.BitmapFactory
import android.util.Base64
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Deserializer for retrofit gson converter for an image. Decodes the image out of the base64
 * encoded data.
 */
class RetrofitKtGsonDeserializer : JsonDeserializer<Any> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Any? {
        // Base64.decode throws IllegalArgumentException on input that is not valid Base64.
        val imageAsBytes = Base64.decode(json.toString(), Base64.DEFAULT)
        // Returns null when the bytes are not a decodable image, hence the nullable return type.
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)
    }
}
