package com.solraria.kaas.library.exception;

/**
 * The device failed the safety check (rooted, emulator or debug mode).
 */
public class getState extends RuntimeException {

    public getState() {
        super("KaaS SDK is not running on a safe device");
    }
}
