// Stand-in for code-scanner's CodeScanner (com.budiyev.android.codescanner): the camera is the host, which hands each frame as an image file to hostFrame(File); a previewing scanner takes the frame and decodes it with ZXing core.
package com.budiyev.android.codescanner;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class CodeScanner {
    public static final int CAMERA_BACK = -1;

    private static final Object LOCK = new Object();
    private static final List<CodeScanner> PREVIEWING = new ArrayList<>();
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "code-scanner-decoder");
        thread.setDaemon(true);
        return thread;
    });
    private static File pendingFrame;

    /**
     * Camera, autofocus and flash settings are only stored here; the library applies them to the
     * device camera.
     */
    private volatile int camera = CAMERA_BACK;
    private volatile List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.values());
    private volatile AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    private volatile ScanMode scanMode = ScanMode.SINGLE;
    private volatile boolean autoFocusEnabled = true;
    private volatile boolean flashEnabled;
    private volatile DecodeCallback decodeCallback;
    private volatile ErrorCallback errorCallback;
    private boolean previewActive;

    /**
     * Context and view are ignored in this stub, unlike the library, which opens the camera into
     * the view; frames arrive only through hostFrame.
     */
    public CodeScanner(@NonNull Context context, @NonNull CodeScannerView scannerView) {
    }

    /** The host's camera sees a new frame: the latest previewing scanner decodes it, or the next one to start. */
    public static void hostFrame(@NonNull File frame) {
        CodeScanner scanner;
        synchronized (LOCK) {
            scanner = PREVIEWING.isEmpty() ? null : PREVIEWING.get(PREVIEWING.size() - 1);
            pendingFrame = scanner == null ? frame : null;
        }
        if (scanner != null) {
            scanner.decode(frame);
        }
    }

    public void startPreview() {
        File frame;
        synchronized (LOCK) {
            if (!previewActive) {
                previewActive = true;
                PREVIEWING.add(this);
            }
            frame = pendingFrame;
            pendingFrame = null;
        }
        if (frame != null) {
            decode(frame);
        }
    }

    /**
     * Here this only stops taking frames, while the library also releases the camera.
     */
    public void releaseResources() {
        synchronized (LOCK) {
            previewActive = false;
            PREVIEWING.remove(this);
        }
    }

    /**
     * Frames are read from image files with ImageIO and decoded by a new ZXing reader, rather than
     * taken from camera preview data as in the library.
     */
    private void decode(File frame) {
        DECODER.execute(() -> {
            Result result = null;
            Throwable error = null;
            try {
                BufferedImage image = ImageIO.read(frame);
                if (image == null) {
                    throw new IOException("Not an image: " + frame);
                }
                int width = image.getWidth();
                int height = image.getHeight();
                int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
                Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
                hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
                result = new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            } catch (Exception e) {
                error = e;
            }
            synchronized (LOCK) {
                if (!previewActive) {
                    return;
                }
                if (result != null && scanMode == ScanMode.SINGLE) {
                    previewActive = false;
                    PREVIEWING.remove(this);
                }
            }
            if (result != null) {
                DecodeCallback callback = decodeCallback;
                if (callback != null) {
                    callback.onDecoded(result);
                }
            } else {
                ErrorCallback callback = errorCallback;
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    public int getCamera() {
        return camera;
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    @NonNull
    public List<BarcodeFormat> getFormats() {
        return formats;
    }

    public void setFormats(@NonNull List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    @NonNull
    public AutoFocusMode getAutoFocusMode() {
        return autoFocusMode;
    }

    public void setAutoFocusMode(@NonNull AutoFocusMode autoFocusMode) {
        this.autoFocusMode = autoFocusMode;
    }

    @NonNull
    public ScanMode getScanMode() {
        return scanMode;
    }

    public void setScanMode(@NonNull ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public boolean isAutoFocusEnabled() {
        return autoFocusEnabled;
    }

    public void setAutoFocusEnabled(boolean autoFocusEnabled) {
        this.autoFocusEnabled = autoFocusEnabled;
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    public void setFlashEnabled(boolean flashEnabled) {
        this.flashEnabled = flashEnabled;
    }

    @Nullable
    public DecodeCallback getDecodeCallback() {
        return decodeCallback;
    }

    public void setDecodeCallback(@Nullable DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    @Nullable
    public ErrorCallback getErrorCallback() {
        return errorCallback;
    }

    public void setErrorCallback(@Nullable ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }
}
