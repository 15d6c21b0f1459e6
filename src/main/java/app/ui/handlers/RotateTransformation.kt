/*
 * A Glide bitmap transformation that rotates images by a fixed angle. The angle goes into the disk
 * cache key, so rotations by different angles are cached as separate entries.
 */
package app.ui.handlers

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class RotateTransformation(
    private val degrees: Float) : BitmapTransformation()
{

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("rotate$degrees".toByteArray())
    }

    override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap
    {
        val matrix = Matrix()
        // createBitmap with this matrix sizes the result to the rotated bounds, with filtering on:
        // a 100 x 50 source rotated by 90 gives 50 x 100. The pool and outWidth/outHeight are not
        // used.
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(
            toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }
}
