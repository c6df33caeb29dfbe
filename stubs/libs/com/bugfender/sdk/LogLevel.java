// Stand-in for Bugfender 3.x (not served): the log levels Bugfender.log takes.
package com.bugfender.sdk;

public enum LogLevel {
    Trace, Debug, Info, Warning, Error, Fatal
}
