/*
 * Keeps one PlusClient for the whole app, with this manager as its connection and failure
 * listener; it connects once the constructor's posted task runs. onConnectionFailed stores a
 * failed result so that resolveConnection can later start its resolution on the current Activity.
 * onActivityResult reconnects after a successful resolution. Connection changes are shown as
 * messages and forwarded to the callback from the first getInstance call.
 */
package app.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusClient;

public class PlusClientManager implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener,
        PlusClient.OnAccessRevokedListener {

    private static PlusClientManager instance;
    private Context context;
    private PlusClient plusClient;
    private ConnectionCallback callback;
    private ConnectionResult connectionResult;

    private PlusClientManager(Context context, final ConnectionCallback callback) {
        this.context = context;
        this.callback = callback;
        this.plusClient = new PlusClient.Builder(context, this, this)
                .setActions(PlusActions.APP_ACTIONS)
                .build();
        // Handler binds to the constructing thread's looper, so connect runs from a posted task
        // instead of inside the constructor.
        Handler handler = new Handler();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                plusClient.connect();
            }
        };
        handler.postAtTime(action, 100);
    }

    /**
     * Only the first call's callback is kept. A later call's Activity replaces the context, so a
     * resolution starts on the Activity that asks for it.
     */
    public static PlusClientManager getInstance(Context context, final ConnectionCallback callback) {
        if (instance == null) {
            instance = new PlusClientManager(context, callback);
        } else if (context instanceof Activity) {
            instance.context = context;
        }
        return instance;
    }

    public static PlusClientManager getInstance(Context context) {
        return getInstance(context, null);
    }

    public void resolveConnection() {
        // Without Play services, an update dialog is shown. Otherwise a stored failure, if any, is
        // resolved with request code 1, and nothing happens when no failure has been stored.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (status != ConnectionResult.SUCCESS) {
            showUpdateDialog();
        } else {
            try {
                if(connectionResult != null) {
                    // The context must be an Activity here; getInstance swaps in each Activity it
                    // is given.
                    connectionResult.startResolutionForResult((Activity) context, 1);
                }
            } catch (IntentSender.SendIntentException intentException) {
                // When the resolution intent cannot be sent, the stale result is dropped and a
                // fresh connect is tried.
                connectionResult = null;
                plusClient.connect();
            }
        }
    }

    private void showUpdateDialog() {
        // Rechecks availability so the dialog is skipped if Play services are already available.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (status == ConnectionResult.SUCCESS) {
            return;
        }
        GooglePlayUpdateDialog dialog = new GooglePlayUpdateDialog(context);
        dialog.show();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true only when it consumed the result by reconnecting; code 1 matches the
        // request code used in resolveConnection.
        if ((requestCode == 1) || (requestCode == 2)) {
            if ((resultCode == Activity.RESULT_OK) && !plusClient.isConnected() && !plusClient.isConnecting()) {
                plusClient.connect();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAccessRevoked(ConnectionResult status) {
        // A successful revoke needs nothing more; any other status disconnects the client.
        if (status.isSuccess())
            return;
        plusClient.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (callback != null)
            callback.onConnected();
        AppConfig.showMessage(context, "Connected to Google+");
    }

    @Override
    public void onDisconnected() {
        AppConfig.showMessage(context, "Disconnected from Google+");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        this.connectionResult = connectionResult;
    }

    public PlusClient getPlusClient() {
        return plusClient;
    }
}
