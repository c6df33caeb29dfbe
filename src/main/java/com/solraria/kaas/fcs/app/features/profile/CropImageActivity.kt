/*
 * Lets the user pick or shoot a photo, pan and pinch it behind a circular overlay, and save the
 * part inside that circle as a 250×250 PNG. Control starts in onCreate. It either restores a saved
 * path and matrix, or runs the permission check, which opens the EasyImage chooser, whose result
 * arrives in onActivityResult. The touch listener and resetImageIfNeeded share the mutable matrix,
 * savedMatrix, start, mid and mode fields, and each event ends by pushing matrix to the ImageView.
 * saveImage reads the same matrix to map the circle's on-screen square back into source-bitmap
 * pixels, then overwrites the picked file and returns its path.
 */
package com.solraria.kaas.fcs.app.features.profile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.os.Bundle
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.solraria.kaas.fcs.app.R
import com.solraria.kaas.fcs.app.core.ui.activities.IKeyActionBarActivity
import com.solraria.kaas.fcs.app.core.ui.activities.IkeyActionBarActions
import com.solraria.kaas.fcs.app.databinding.ActivityCropImageBinding
import com.solraria.kaas.fcs.app.utils.ExifUtils
import com.solraria.kaas.fcs.app.utils.PermissionManager
import java.io.File
import java.io.FileOutputStream
import kotlin.math.sqrt
import pl.aprilapps.easyphotopicker.ChooserType
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource
import timber.log.Timber

/**
 *  Activity to crop and resize the user's picture
 */
class CropImageActivity : IKeyActionBarActivity() {

    companion object {
        private const val CAMERA_PERMISSION = Manifest.permission.CAMERA
        private const val WRITE_EXTERNAL_STORAGE_PERMISSION =
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        /**
         * Touch gesture states held in mode: no gesture, one-finger pan, or two-finger pinch.
         */
        private const val NONE = 0
        private const val DRAG = 1
        private const val ZOOM = 2

        /**
         * Bundle keys used by onSaveInstanceState and read back in onCreate.
         */
        private const val STATE_IMAGE_URI = "state_image_uri"
        private const val STATE_MATRIX = "state_matrix"

        /**
         * USER_PICTURE_SIZE is the side of the saved square output. MAX_PICTURE_SIZE bounds the
         * decode size used for on-screen display only.
         */
        private const val USER_PICTURE_SIZE = 250
        private const val MAX_PICTURE_SIZE = 1000

        fun getInstance(context: Context): Intent {
            return Intent(context, CropImageActivity::class.java)
        }
    }

    private lateinit var binding: ActivityCropImageBinding
    private var easyImage: EasyImage? = null
    private var imageUri: String? = null

    private var mode = NONE
    /**
     * matrix is the live image transform. savedMatrix is its snapshot at gesture start, so each
     * move is applied as a whole delta from that snapshot instead of accumulating per-event
     * changes.
     */
    private val matrix = Matrix()
    private val savedMatrix = Matrix()

    private val start = PointF()
    private val mid = PointF()
    /**
     * Finger distance at pinch start; the current distance is divided by it to get the zoom
     * factor.
     */
    private var oldDist = 1f

    /**
     * Holds whichever permission dialog was last shown, so the isShowing checks can stop a second
     * dialog from stacking on it.
     */
    private var permissionsDeniedDialog: AlertDialog? = null

    private val permissionManager: PermissionManager = PermissionManager.withActivity(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCropImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setImageOnTouchListener()
        val savedUri = savedInstanceState?.getString(STATE_IMAGE_URI)
        if (savedUri != null) {
            // The matrix is restored before displayInitialImage, which pushes it to the view, so
            // pan and zoom survive recreation.
            savedInstanceState?.getFloatArray(STATE_MATRIX)?.let { matrix.setValues(it) }
            imageUri = savedUri
            displayInitialImage(savedUri)
        } else {
            // Without a saved image, onCreate starts the permission check and opens the picker.
            displayPicturePicker()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        imageUri?.let { outState.putString(STATE_IMAGE_URI, it) }
        // A Matrix is saved as its nine float values, the form setValues accepts on restore.
        val values = FloatArray(9)
        matrix.getValues(values)
        outState.putFloatArray(STATE_MATRIX, values)
    }

    /**
     *  Handle the received result
     *  @param requestCode Request code to identify this action.
     *  @param resultCode  Code identifying the result.
     *  @param data        Optional data to transfer with the intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // easyImage is only built in openChooser, so results arriving before the chooser was ever
        // opened are ignored here.
        easyImage?.handleActivityResult(
            requestCode,
            resultCode,
            data,
            this,
            object : EasyImage.Callbacks {
                override fun onImagePickerError(error: Throwable, source: MediaSource) {
                    Timber.e(error, "Error picking user profile picture")
                }

                override fun onMediaFilesPicked(
                    imageFiles: Array<MediaFile>,
                    source: MediaSource
                ) {
                    Timber.d("User profile picture picked")
                    if (imageFiles.isNotEmpty()) {
                        // allowMultiple(false) means only the first file matters. Its filesystem
                        // path is kept both for display and as the file that saveImage later
                        // overwrites.
                        imageUri = imageFiles[0].file.path
                        imageUri?.let { displayInitialImage(it) }
                            ?: handleImageUriResolverCrashes()
                    }
                }

                override fun onCanceled(source: MediaSource) {
                    Timber.d("User profile picture pick canceled")
                }
            })

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Clearing imageUri makes saveImage a no-op, so a failed load cannot be saved. With no
     * throwable, a fresh NotFoundException is logged just to carry a stack trace.
     */
    private fun handleImageUriResolverCrashes(throwable: Throwable? = null) {
        imageUri = null
        throwable?.let { Timber.e(it, "Error picking user profile picture: File not found using its URI") }
            ?: Timber.e(Resources.NotFoundException(), "Error picking user profile picture: File not found using its URI")
    }

    private fun setImageOnTouchListener() {
        binding.imageView.setOnTouchListener { view, event ->
            val view = view as ImageView
            // ACTION_MASK strips the pointer index bits, so a second finger's down or up matches
            // POINTER_DOWN and POINTER_UP whichever pointer it is.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    savedMatrix.set(matrix)
                    // Records the first finger's position; MOVE measures the drag offset from
                    // here.
                    start[event.x] = event.y
                    mode = DRAG
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    oldDist = spacing(event)
                    // Pinches that start with fingers closer than 5 px are ignored, which keeps
                    // newDist / oldDist from dividing by a near-zero distance.
                    if (oldDist > 5f) {
                        savedMatrix.set(matrix)
                        midPoint(mid, event)
                        mode = ZOOM
                    }
                }
                // Lifting a finger ends the gesture and snaps the image back so it covers the
                // circle.
                MotionEvent.ACTION_UP -> {
                    mode = NONE
                    resetImageIfNeeded()
                    view.performClick()
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    mode = NONE
                    resetImageIfNeeded()
                    view.performClick()
                }
                // Each move resets to savedMatrix and applies the total offset since ACTION_DOWN.
                MotionEvent.ACTION_MOVE -> if (mode == DRAG) {
                    matrix.set(savedMatrix)
                    matrix.postTranslate(event.x - start.x, event.y - start.y)
                } else if (mode == ZOOM) {
                    val newDist = spacing(event)
                    if (newDist > 5f) {
                        matrix.set(savedMatrix)
                        // Scale is relative to the pinch start, e.g. fingers moving from 200 px to
                        // 300 px apart give 1.5, applied around the initial midpoint.
                        val scale = newDist / oldDist
                        matrix.postScale(scale, scale, mid.x, mid.y)
                    }
                }
            }
            // Every event, handled or not, pushes the current matrix to the view, and returning
            // true keeps the listener receiving the rest of the gesture.
            view.imageMatrix = matrix
            true
        }
    }

    private fun displayPicturePicker() {
        requestPermissionsIfNeeded()
    }

    private fun openChooser() {
        if (easyImage == null) {
            easyImage = EasyImage.Builder(this)
                    .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                    .setCopyImagesToPublicGalleryFolder(false)
                    .allowMultiple(false)
                    .build()
        }

        easyImage?.openChooser(this)
    }

    private fun requestPermissionsIfNeeded() {
        // Does nothing while a permission dialog is already on screen.
        if (permissionsDeniedDialog?.isShowing == true) return

        // Exactly one callback runs: granted opens the chooser, rationale explains and offers a
        // retry, and denied shows the final notice.
        permissionManager.withPermissions(CAMERA_PERMISSION, WRITE_EXTERNAL_STORAGE_PERMISSION)
                .onPermissionsGranted { openChooser() }
                .onPermissionsRationaleShouldBeShown { displayPermissionsNecessary() }
                .onPermissionsDenied { displayPermissionsDenied() }
                .check()
    }

    private fun displayPermissionsNecessary() {
        if (permissionsDeniedDialog?.isShowing == true) return

        permissionsDeniedDialog = AlertDialog.Builder(this)
                .setTitle(R.string.permissions_required)
                .setMessage(R.string.permissions_required_camera_files)
                .setPositiveButton(R.string.allow) { dialog, _ ->
                    dialog.dismiss()
                    // Allow dismisses this dialog first, so the isShowing guard in
                    // requestPermissionsIfNeeded lets the check run again.
                    requestPermissionsIfNeeded()
                }
                .setNegativeButton(R.string.deny) { dialog, _ ->
                    dialog.dismiss()
                    // Dismissing before the call lets displayPermissionsDenied pass its own
                    // isShowing guard.
                    displayPermissionsDenied()
                }
                .show()
    }

    private fun displayPermissionsDenied() {
        if (permissionsDeniedDialog?.isShowing == true) return

        permissionsDeniedDialog = AlertDialog.Builder(this)
                .setTitle(R.string.permissions_required)
                .setMessage(R.string.permissions_denied_camera_files)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }

    /**
     * Decodes a downsampled copy and applies the EXIF rotation before display. Any failure,
     * including a file that cannot be read, goes to handleImageUriResolverCrashes instead of
     * crashing the activity.
     */
    private fun displayInitialImage(imageUri: String) = try {
        binding.imageView.setImageBitmap(ExifUtils.rotateBitmap(imageUri, decodeSampledBitmapFromResource(imageUri, MAX_PICTURE_SIZE, MAX_PICTURE_SIZE)))
        binding.imageView.imageMatrix = matrix
    } catch (e: Throwable) {
        handleImageUriResolverCrashes(e)
    }

    private fun decodeSampledBitmapFromResource(imageUri: String, reqWidth: Int, reqHeight: Int): Bitmap {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight, so the real
        // size is known without allocating pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageUri, options)
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(imageUri, options)
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions at or above the request.
     * For 4000×3000 with 1000×1000, the halves are 2000×1500. The loop reaches 2, then stops
     * because 1500/2 = 750 is below 1000, so the image decodes at 2000×1500. Images already within
     * the request keep 1.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Euclidean distance between the first two pointers; it is only called while at least two are
     * down.
     */
    private fun spacing(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt(x * x + y * y)
    }

    /**
     * Writes the midpoint of the first two pointers into point, which becomes the pinch pivot and
     * the pivot for any later rescale in resetImageIfNeeded.
     */
    private fun midPoint(point: PointF, event: MotionEvent) {
        val x = event.getX(0) + event.getX(1)
        val y = event.getY(0) + event.getY(1)
        point[x / 2] = y / 2
    }

    /**
     *  Handles resizing the picture if it is smaller than needed
     *  Prevents the picture from moving away from the circle
     */
    private fun resetImageIfNeeded() {
        // The clamping runs only when requestedOrientation equals
        // Configuration.ORIENTATION_PORTRAIT.
        if (requestedOrientation == Configuration.ORIENTATION_PORTRAIT) {
            val viewWidth = binding.transparentCircleView.width
            val viewHeight = binding.transparentCircleView.height
            // The circle is taken as the largest square centred in the overlay. On a 1080×1920
            // overlay its side is 1080, its left/right bounds are 0 and 1080, and its top/bottom
            // bounds are 420 and 1500.
            val viewRadius = viewWidth.coerceAtMost(viewHeight)
            val leftBound = if (viewHeight > viewWidth) 0 else (viewWidth - viewHeight) / 2
            val upBound = if (viewHeight > viewWidth) (viewHeight - viewWidth) / 2 else 0
            val rightBound =
                if (viewHeight > viewWidth) viewWidth else (viewWidth - viewHeight) / 2 + viewRadius
            val downBound =
                if (viewHeight > viewWidth) (viewHeight - viewWidth) / 2 + viewRadius else viewHeight

            val intrinsicWidth = binding.imageView.drawable.intrinsicWidth
            val intrinsicHeigth = binding.imageView.drawable.intrinsicHeight

            val currentMatrixValues = FloatArray(9)
            var dX: Float
            var dY: Float
            var scaleFactor = 1f

            matrix.getValues(currentMatrixValues)
            val translateX = currentMatrixValues[Matrix.MTRANS_X]
            matrix.getValues(currentMatrixValues)
            val translateY = currentMatrixValues[Matrix.MTRANS_Y]
            matrix.getValues(currentMatrixValues)
            val scaleX = currentMatrixValues[Matrix.MSCALE_X]
            matrix.getValues(currentMatrixValues)
            val scaleY = currentMatrixValues[Matrix.MSCALE_Y]
            matrix.getValues(currentMatrixValues)
            // rightX and bottomY are the right and bottom edges of the image on screen, so the two
            // distances below are its displayed width and height.
            val rightX =
                currentMatrixValues[Matrix.MTRANS_X] + scaleX * intrinsicWidth
            matrix.getValues(currentMatrixValues)
            val bottomY =
                currentMatrixValues[Matrix.MTRANS_Y] + scaleY * intrinsicHeigth
            // These differences equal scaleX * intrinsicWidth and scaleY * intrinsicHeight, the
            // image's displayed size.
            val distanceFromLeftToRight = rightX - translateX
            val distanceFromTopToBottom = bottomY - translateY

            //check if the image is small enough and scale it on the right direction
            if (distanceFromLeftToRight < viewRadius || distanceFromTopToBottom < viewRadius) {
                // Scales so the shorter displayed side equals the circle's side. An 800×600 image
                // with a 1080 side gets 1080/600 = 1.8 and becomes 1440×1080.
                scaleFactor = if (distanceFromLeftToRight > distanceFromTopToBottom) {
                    viewRadius.toFloat() / distanceFromTopToBottom
                } else {
                    viewRadius.toFloat() / distanceFromLeftToRight
                }
                matrix.postScale(scaleFactor, scaleFactor, mid.x, mid.y)
            }

            //check if the image is inside the circle
            matrix.getValues(currentMatrixValues)
            val newLeftX = currentMatrixValues[Matrix.MTRANS_X]
            val newTopY = currentMatrixValues[Matrix.MTRANS_Y]
            val newRightX = newLeftX + currentMatrixValues[Matrix.MSCALE_X] * intrinsicWidth
            val newBottomY = newTopY + currentMatrixValues[Matrix.MSCALE_Y] * intrinsicHeigth
            dY = 0f
            // Each axis gets at most one correction: an edge that has moved inside the circle's
            // square is pushed back outward, otherwise that axis is left at 0.
            dX =
                if (newLeftX > leftBound) -newLeftX else if (newRightX < rightBound) rightBound - newRightX else 0f
            dY =
                if (newTopY > upBound) -newTopY + upBound else if (newBottomY < downBound) downBound - newBottomY else dY
            matrix.postTranslate(dX, dY)
        }
    }

    /**
     * Does nothing when imageUri is null. It decodes the full-resolution file rather than the
     * sampled display copy. Because the crop uses ratios against the displayed size, the sampling
     * factor cancels out.
     */
    private fun saveImage() {
        imageUri?.let { imagePath ->
            var bitmap = BitmapFactory.decodeFile(imagePath)

            bitmap = ExifUtils.rotateBitmap(imagePath, bitmap)

            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height

            val viewWidth = binding.transparentCircleView.width
            val viewHeight = binding.transparentCircleView.height
            // Same centred square as in resetImageIfNeeded: its side is the overlay's shorter
            // dimension, with the same offsets.
            val resultWidth = if (viewHeight > viewWidth) viewWidth else viewHeight
            val resultHeight = resultWidth
            val leftBound = if (viewHeight > viewWidth) 0 else (viewWidth - viewHeight) / 2
            val upBound = if (viewHeight > viewWidth) (viewHeight - viewWidth) / 2 else 0

            val intrinsicWidth = binding.imageView.drawable.intrinsicWidth
            val intrinsicHeigth = binding.imageView.drawable.intrinsicHeight

            val currentMatrixValues = FloatArray(9)
            matrix.getValues(currentMatrixValues)
            val translateX = currentMatrixValues[Matrix.MTRANS_X]

            matrix.getValues(currentMatrixValues)
            val translateY = currentMatrixValues[Matrix.MTRANS_Y]
            matrix.getValues(currentMatrixValues)
            val scaleX = currentMatrixValues[Matrix.MSCALE_X]
            matrix.getValues(currentMatrixValues)
            val scaleY = currentMatrixValues[Matrix.MSCALE_Y]
            matrix.getValues(currentMatrixValues)

            val rightX =
                currentMatrixValues[Matrix.MTRANS_X] + scaleX * intrinsicWidth
            matrix.getValues(currentMatrixValues)

            val bottomY =
                currentMatrixValues[Matrix.MTRANS_Y] + scaleY * intrinsicHeigth
            val distanceFromLeftToRight = rightX - translateX
            val distanceFromTopToBottom = bottomY - translateY

            // Maps the square's on-screen left edge into bitmap pixels by proportion. With a 2000
            // px wide bitmap shown 1440 px wide at translateX −180 and leftBound 0, x =
            // 2000·180/1440 = 250.
            val newXCoordinate =
                (bitmapWidth * (leftBound - translateX) / distanceFromLeftToRight).toInt()
                    .coerceIn(0, bitmapWidth - 1)
            val newYCoordinate =
                (bitmapHeight * (upBound - translateY) / distanceFromTopToBottom).toInt()
                    .coerceIn(0, bitmapHeight - 1)
            // Width follows the same proportion: 2000·1080/1440 = 1500. Clamping keeps the
            // rectangle at least 1 px wide and inside the bitmap, which createBitmap requires.
            val newWidth = (bitmapWidth * resultWidth / distanceFromLeftToRight).toInt()
                .coerceIn(1, bitmapWidth - newXCoordinate)
            val newHeight = (bitmapHeight * resultHeight / distanceFromTopToBottom).toInt()
                .coerceIn(1, bitmapHeight - newYCoordinate)

            val croppedBitmap = Bitmap.createBitmap(
                bitmap,
                newXCoordinate,
                newYCoordinate,
                newWidth,
                newHeight
            )
            // filter = false resizes without filtering, to the fixed 250×250 output.
            val scaledCrop = Bitmap.createScaledBitmap(
                croppedBitmap,
                USER_PICTURE_SIZE,
                USER_PICTURE_SIZE,
                false
            )

            // The cropped result replaces the picked file at the same path, so the caller reads
            // the crop from the path it receives.
            val imageFile = File(imagePath)

            if (imageFile.exists()) {
                imageFile.delete()
            }

            val out = FileOutputStream(imageFile)

            scaledCrop.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()

            // The caller receives the path under the "IMAGE_URI_EXTRA" key with RESULT_OK.
            val intent = Intent().putExtra("IMAGE_URI_EXTRA", imagePath)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onLeftActionButtonClick() {
        // Cancel leaves through normal back handling, without setting a result.
        onBackPressed()
    }

    override fun onRightActionButtonClick() {
        // Save only finishes the activity when an image is loaded, because saveImage skips
        // everything when imageUri is null.
        saveImage()
    }

    override fun getActionBarTitle(): String {
        return getString(R.string.change_picture)
    }

    override fun getLeftActionButtonAction(): IkeyActionBarActions {
        return IkeyActionBarActions.Cancel
    }

    override fun getRightActionButtonAction(): IkeyActionBarActions {
        return IkeyActionBarActions.Save
    }
}
