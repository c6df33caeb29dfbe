// Stand-in for code-scanner's DecodeCallback (com.budiyev.android.codescanner): receives each decoded code.
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(@NonNull Result result);
}
