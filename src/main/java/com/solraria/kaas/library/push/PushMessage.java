package com.solraria.kaas.library.push;

/**
 * A push message received by the application; its content is not read by the SDK.
 */
public class PushMessage {
}
