// Stand-in for code-scanner's AutoFocusMode (com.budiyev.android.codescanner).
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    SAFE
}
