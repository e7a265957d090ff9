/*
 * The Builder keeps only the failed-listener; unlike the real PlusClient.Builder, it drops the
 * context, connection callbacks and requested actions.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google+ sign-in client (PlusClient). It never signs in: each connect() reports
 * SIGN_IN_REQUIRED to the failed-listener on the main looper, and no connection callback is ever
 * called.
 */
public class PlusClient {

	public interface OnAccessRevokedListener {
		void onAccessRevoked(ConnectionResult status);
	}

	public static class Builder {
		private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;

		public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
				GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
			this.failedListener = failedListener;
		}

		public Builder setActions(String... actions) {
			return this;
		}

		public PlusClient build() {
			return new PlusClient(failedListener);
		}
	}

	private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;
	private final List<GooglePlayServicesClient.ConnectionCallbacks> callbacks = new ArrayList<GooglePlayServicesClient.ConnectionCallbacks>();

	private PlusClient(GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		this.failedListener = failedListener;
	}

	public void connect() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
			}
		});
	}

	public void disconnect() {
	}

	/**
	 * This is always false, unlike the real client, which reports true once it is connected.
	 */
	public boolean isConnected() {
		return false;
	}

	public boolean isConnecting() {
		return false;
	}

	public void registerConnectionCallbacks(GooglePlayServicesClient.ConnectionCallbacks listener) {
		callbacks.add(listener);
	}

	public void unregisterConnectionCallbacks(GooglePlayServicesClient.ConnectionCallbacks listener) {
		callbacks.remove(listener);
	}
}
