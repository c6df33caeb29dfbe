// Stand-in for code-scanner's ScanMode (com.budiyev.android.codescanner): SINGLE stops the preview after one decoded code.
package com.budiyev.android.codescanner;

public enum ScanMode {
    SINGLE
}
