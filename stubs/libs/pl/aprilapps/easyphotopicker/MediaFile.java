// Stand-in for EasyImage's MediaFile (pl.aprilapps:easyimage, not served): a picked image copied into the app's cache.
package pl.aprilapps.easyphotopicker;

import androidx.annotation.NonNull;

import java.io.File;

public final class MediaFile {
    private final File file;

    MediaFile(@NonNull File file) {
        this.file = file;
    }

    @NonNull
    public File getFile() {
        return file;
    }
}
