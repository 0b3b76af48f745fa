/*
 * Downloads a profile picture and turns it into a circular bitmap for display. getBitmapAsync
 * picks a URL, streams the image into BitmapFactory and hands the decoded bitmap to cropToCircle.
 * Any failure along the way yields null.
 */
package com.welrarix.fino.dashboard.navigation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.util.Log
import com.welrarix.fino.common.utils.AuthUtil
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImageLoader(private val profileImage: String) {

    /**
     * Takes the centered square of the bitmap and paints it through a circle; a 300x200 image
     * gives shortSide 200 and offsets x=50, y=0. Both the input and the intermediate crop are
     * recycled, so callers must not use the passed bitmap afterwards.
     */
    private fun cropToCircle(bitmap: Bitmap): Bitmap {
        val shortSide = Math.min(bitmap.width, bitmap.height)
        val x = (bitmap.width - shortSide) / 2
        val y = (bitmap.height - shortSide) / 2
        val croppedBitmap = Bitmap.createBitmap(bitmap, x, y, shortSide, shortSide)

        // createBitmap can return the source itself when the crop covers the whole image, so the
        // source is recycled only when a separate copy was made.
        if (croppedBitmap != bitmap) {
            bitmap.recycle()
        }
        val output = Bitmap.createBitmap(shortSide, shortSide, croppedBitmap.config!!)

        val canvas = Canvas(output)

        val paint = Paint()
        paint.shader = BitmapShader(croppedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true

        // Calculate the coordinates and radius to draw a circle
        val centerX = shortSide / 2f
        val centerY = shortSide / 2f
        val radius = shortSide / 2f

        // Draw a filled circle on the canvas using the Paint object
        canvas.drawCircle(centerX, centerY, radius, paint)

        croppedBitmap.recycle()

        return output
    }

    suspend fun getBitmapAsync(): Bitmap? {
        return withContext(Dispatchers.Default) {
            try {
                val photo = AuthUtil.getCurrentUserPhotoUrl()
                var connection = if (photo != null) URL(photo).openConnection() as HttpURLConnection else null
                // Reading responseCode sends the request. With no photo URL or a 403 reply, the
                // URL given to the constructor is used instead.
                if (connection == null || connection.responseCode == 403) {
                    Log.e("ImageLoader", "doInBackground: HTTP_FORBIDDEN")
                    connection?.disconnect()
                    connection = URL(profileImage).openConnection() as HttpURLConnection
                }
                connection.connect()
                try {
                    // A null decode result fails inside cropToCircle and ends up in the catch
                    // below, which returns null.
                    connection.inputStream.use { cropToCircle(BitmapFactory.decodeStream(it)) }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                Log.e("ImageLoader", "loadImage: ", e)
                null
            }
        }
    }
}
