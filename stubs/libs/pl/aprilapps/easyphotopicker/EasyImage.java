// Stand-in for EasyImage (pl.aprilapps:easyimage, not served): openChooser asks another app for an image for result; on the answer, its data Uri (RESULT_OK) or else the file the host gave hostImage is copied into the cache and handed to the callbacks, none gives onCanceled.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class EasyImage {
    private static final int REQUEST_CODE = 34961;

    private static File hostImage;

    private final boolean allowMultiple;

    private EasyImage(boolean allowMultiple) {
        this.allowMultiple = allowMultiple;
    }

    /** The image the phone's camera or gallery returns (the host sets it; it stays until changed). */
    public static void hostImage(@Nullable File image) {
        hostImage = image;
    }

    public void openChooser(@NonNull Activity activity) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        activity.startActivityForResult(Intent.createChooser(pick, null), REQUEST_CODE);
    }

    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data,
            @NonNull Activity activity, @NonNull Callbacks callbacks) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Only data.getData() is read, so even with allowMultiple at most one file is returned,
        // where EasyImage returns every picked image.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        File given = hostImage;
        if (uri == null && given == null) {
            callbacks.onCanceled(MediaSource.CHOOSER);
            return;
        }
        MediaSource source = uri != null ? MediaSource.GALLERY : MediaSource.CAMERA_IMAGE;
        File dir = new File(activity.getCacheDir(), "EasyImage");
        File out = new File(dir, "ei_" + System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            try (InputStream in = uri == null ? new FileInputStream(given)
                    : "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                    : activity.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    throw new IOException("No content for " + uri);
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    os.write(buffer, 0, n);
                }
            }
            callbacks.onMediaFilesPicked(new MediaFile[]{new MediaFile(out)}, source);
        } catch (IOException e) {
            callbacks.onImagePickerError(e, source);
        }
    }

    public interface Callbacks {
        void onImagePickerError(@NonNull Throwable error, @NonNull MediaSource source);

        void onMediaFilesPicked(@NonNull MediaFile[] imageFiles, @NonNull MediaSource source);

        void onCanceled(@NonNull MediaSource source);
    }

    public static final class Builder {
        private boolean allowMultiple;

        public Builder(@NonNull Context context) {
        }

        @NonNull
        public Builder setChooserType(@NonNull ChooserType chooserType) {
            return this;
        }

        /**
         * Ignored in this stub: picked images are never copied to a public gallery folder, as
         * EasyImage does when this is true.
         */
        @NonNull
        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        @NonNull
        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        @NonNull
        public EasyImage build() {
            return new EasyImage(allowMultiple);
        }
    }
}
