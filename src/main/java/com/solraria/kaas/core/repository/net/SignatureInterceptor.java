/*
 * OkHttp interceptor that, once credentials are set, signs each outgoing request with an
 * HMAC-SHA512 keyed by the device ID. The signed text is the API key, method, host, trimmed path
 * and body. Until setCredentials runs with two non-empty values, requests pass through unchanged.
 * The credentials also travel through a Parcel, written and read back in the same order.
 */
package com.solraria.kaas.core.repository.net;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * Adds headers for authentication of network commands to given service
 */
public class SignatureInterceptor implements Parcelable, Interceptor {

	/**
	 * Sent as-is in the x-kaas-apikey header and also used as the first field of the signed
	 * payload.
	 */
	private String apiKey;

	/**
	 * Never sent as a header; its UTF-8 bytes serve only as the HMAC key.
	 */
	private String deviceId;

	public SignatureInterceptor() {}


	public final void setCredentials(String apiKey, String deviceId) {
		this.apiKey = apiKey;
		this.deviceId = deviceId;
	}


	@Override
	public Response intercept(Chain chain) throws IOException {
		Request original = chain.request();
		Request.Builder requestBuilder = original.newBuilder();
		// headers are only added once both credentials are set
		if (apiKey != null && deviceId != null && !apiKey.isEmpty() && !deviceId.isEmpty()) {
			requestBuilder.addHeader("x-kaas-apikey", apiKey);
			String body = "";
			if (original.body() != null) {
				// The body is written into an Okio buffer and read back as UTF-8 so its text can
				// go into the payload; a request with no body signs an empty string.
				Buffer buffer = new Buffer();
				original.body().writeTo(buffer);
				body = buffer.buffer().readUtf8();
				buffer.close();
			}
			// Base64 output uses NO_WRAP, so removing newlines here only guards against line
			// breaks in the encoded value.
			requestBuilder.addHeader("x-kaas-signature", computeSignature(apiKey, deviceId, original.method(),
					original.url().host(), original.url().encodedPath(), body).replace("\n", ""));
			requestBuilder.addHeader("x-kaas-signature-type", "HMAC_SHA512");
		}
		Request request = requestBuilder.build();
		return chain.proceed(request);
	}


	/**
	 * Calculates signature from components: Base64(HMAC_SHA512("API key + HTTP method
	 * + ContextRoot + Resource Address + Body", "Device ID"))
	 */
	private static String computeSignature(String apiKey, String deviceId, String method, String contextRoot,
			String url, String body) {
		String signature = null;
		try {
			byte[] key = (deviceId).getBytes("UTF-8");
			Mac mac = Mac.getInstance("HmacSHA512");
			mac.init(new SecretKeySpec(key, "HmacSHA512"));
			// Remove specific context parts from the path before signing
			if (url.contains("/mobilevkapi")) {
				url = url.replace("/mobilevkapi", "");
			}
			// With apiKey k, method POST, host h, path /keys and body {}, the payload is
			// k+POST+h+/keys+{}; the plus signs are literal separators, and a plus inside any part
			// is not escaped.
			String payload = String.format("%s+%s+%s+%s+%s", apiKey, method, contextRoot,
					url.contains("/1/syncgateway") ? url.replace("/1/syncgateway", "") : url, body);
			signature = Base64.encodeToString(mac.doFinal(payload.getBytes("UTF-8")), Base64.NO_WRAP);
		}
		catch (UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException e) {
			Plop.e(e);
		}
		return signature;
	}


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the read order in the Parcel constructor below: apiKey first,
		// then deviceId.
		dest.writeString(this.apiKey);
		dest.writeString(this.deviceId);
	}


	protected SignatureInterceptor(Parcel in) {
		this.apiKey = in.readString();
		this.deviceId = in.readString();
	}


	public static final Parcelable.Creator<SignatureInterceptor> CREATOR = new Parcelable.Creator<SignatureInterceptor>() {
		@Override
		public SignatureInterceptor createFromParcel(Parcel source) {
			return new SignatureInterceptor(source);
		}


		@Override
		public SignatureInterceptor[] newArray(int size) {
			return new SignatureInterceptor[size];
		}
	};

}
