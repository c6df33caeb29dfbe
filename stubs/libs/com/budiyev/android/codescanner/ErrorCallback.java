// Stand-in for code-scanner's ErrorCallback (com.budiyev.android.codescanner): receives what went wrong with a frame.
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

public interface ErrorCallback {
    void onError(@NonNull Throwable thrown);
}
