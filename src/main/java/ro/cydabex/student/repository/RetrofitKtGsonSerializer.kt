package ro.cydabex.student.repository

import android.graphics.Bitmap
import android.util.Base64
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type

/**
 * Serializer for retrofit gson converter for an image. Stores a base64 encoded JPEG version of the
 * image.
 */
class RetrofitKtGsonSerializer : JsonSerializer<Any> {

    /**
     * Any src other than a Bitmap throws ClassCastException at the cast below.
     */
    override fun serialize(src: Any, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val bitmap = src as Bitmap
        val stream = ByteArrayOutputStream()
        // JPEG at quality 100, the highest setting the compressor accepts.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        // NO_WRAP keeps the Base64 text on one line, with no inserted line breaks.
        val encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
        return JsonPrimitive(encodedImage)
    }
}
