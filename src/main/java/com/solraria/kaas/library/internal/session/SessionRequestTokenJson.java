package com.solraria.kaas.library.internal.session;

/**
 * JSON body of a session request token ("1$" + Base64 of this JSON).
 */
public final class SessionRequestTokenJson {
    public int version;
    public String offlinePublicKey;
    public String onlinePublicKey;
    public String phoneBrand;
    public String phoneModel;
    public String phoneOS;
    public String phoneOSVersion;
    public String sdkVersion;
    public String pushProviderToken;
}
