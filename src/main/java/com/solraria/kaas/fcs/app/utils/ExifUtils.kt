/*
 * Corrects a decoded image's orientation by reading the EXIF orientation tag from its file and
 * applying a matching rotation or mirror matrix. The lookup falls back to normal when the file
 * can't be read, and normal makes the rotation step return the bitmap untouched.
 */
package com.solraria.kaas.fcs.app.utils

import android.graphics.Bitmap
import android.graphics.Matrix

import androidx.exifinterface.media.ExifInterface

import java.io.IOException

import timber.log.Timber

private const val DEGREE_90 = 90F

private const val DEGREE_180 = 180F

object ExifUtils {
    /**
     * src must be the path of the file the bitmap was decoded from; when a transform succeeds the
     * input bitmap is recycled, so callers must use only the returned one.
     */
    fun rotateBitmap(src: String, bitmap: Bitmap): Bitmap {

        bitmap.let {

            // Get orientation
            val exifOrientation = getExifOrientation(src)

            // Rotate bitmap orientation
            val matrix = Matrix()
            when (exifOrientation) {

                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(DEGREE_90)

                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(DEGREE_180)

                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1F, 1F)

                // A 180-degree turn followed by a horizontal mirror together mirror the image top
                // to bottom.
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                    matrix.setRotate(DEGREE_180)
                    matrix.postScale(-1F, 1F)
                }

                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    matrix.setRotate(DEGREE_90)
                    matrix.postScale(-1F, 1F)
                }

                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    matrix.setRotate(-DEGREE_90)
                    matrix.postScale(-1F, 1F)
                }

                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-DEGREE_90)

                else -> return bitmap
            }

            // Return result
            return try {
                val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                bitmap.recycle()
                rotatedBitmap
            } catch (e: OutOfMemoryError) {
                // On out of memory the original is returned unrotated and not recycled, so the
                // caller still gets a usable bitmap.
                Timber.e(e)
                bitmap
            }
        }
    }

    private fun getExifOrientation(src: String): Int {
        var orientation = ExifInterface.ORIENTATION_NORMAL
        try {
            val exif = ExifInterface(src)
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            Timber.e(e)
        }
        return orientation
    }
}
