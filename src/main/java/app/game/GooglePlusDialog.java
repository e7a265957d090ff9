/*
 * Shows a non-cancelable dialog holding a Google +1 button for the app's Play Store page, tied to
 * the app-wide PlusClient from PlusClientManager. A sign-in button is added only when that client
 * is not connected. Pressing it starts the connection resolution, and the connection callbacks
 * disable or re-enable it. A +1 click while connected launches the +1 intent, notifies the
 * listener and dismisses the dialog; otherwise a message asks the user to sign in first. Callbacks
 * are registered when the dialog is built and unregistered in onDestroy.
 */
package app.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusOneButton;

public class GooglePlusDialog extends BaseDialogFragment implements View.OnClickListener, GooglePlayServicesClient.ConnectionCallbacks, PlusOneButton.OnPlusOneClickListener {
    private PlusOneButton plusOneButton;
    private DialogListener listener;

    private static final CharSequence messageText = "奖励开发人员的努力，通过点击g +按钮。这将告诉我们，你喜欢这个游戏。";
    private static final CharSequence negativeButtonText = "稍后";
    private static final CharSequence positiveButtonText = "登录";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Blocks dismissal by the back key or an outside touch; the builder call below repeats
        // this on the dialog itself.
        setCancelable(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(messageText);
        builder.setCancelable(false);
        RelativeLayout layout = new RelativeLayout(getActivity());
        plusOneButton = new PlusOneButton(getActivity());
        plusOneButton.setSize(3);
        plusOneButton.setOnPlusOneClickListener(this);
        // Registers on the shared client so onConnected and onDisconnected here can toggle the
        // sign-in button; onDestroy removes the registration.
        PlusClientManager.getInstance(getActivity()).getPlusClient().registerConnectionCallbacks(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(plusOneButton, layoutParams);
        builder.setView(layout);
        // A null listener still lets the negative button dismiss the dialog.
        builder.setNegativeButton(negativeButtonText, null);
        if (!PlusClientManager.getInstance(getActivity()).getPlusClient().isConnected()) {
            builder.setPositiveButton(positiveButtonText, null);
        }
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sign-in click listener is attached to the Button here, after the dialog is shown.
        // That way a click runs onClick without the AlertDialog's automatic dismiss.
        AlertDialog dialog = (AlertDialog) getDialog();
        Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        posButton.setOnClickListener(this);
        // The +1 target is the Play Store page for the app id stored in the com.googleplus.appid
        // meta value.
        String url = "http://play.google.com/store/apps/details?id=" + AppConfig.getMetaValue(getActivity(),"com.googleplus.appid");
        plusOneButton.initialize(url, 0);
    }

    @Override
    public void onPlusOneClick(Intent intent) {
        if (PlusClientManager.getInstance(getActivity()).getPlusClient() != null && PlusClientManager.getInstance(getActivity()).getPlusClient().isConnected()) {
            startActivityForResult(intent, 0);
            listener.onConfirm();
            dismiss();
        } else {
            AppConfig.showMessage(getActivity(), "喜欢这个游戏,你必须先登录你的g+帐户。这只是一个识别过程。我们不会检索你的任何个人信息。");
        }
    }

    @Override
    public void onClick(View v) {
        PlusClientManager.getInstance(getActivity()).resolveConnection();
    }

    @Override
    public void onDisconnected() {
        AlertDialog dialog = (AlertDialog) getDialog();
        Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        posButton.setEnabled(true);
    }

    @Override
    public void onConnected(Bundle bundle) {
        AlertDialog dialog = (AlertDialog) getDialog();
        Button posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        posButton.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        PlusClientManager.getInstance(getActivity()).getPlusClient().unregisterConnectionCallbacks(this);
        super.onDestroy();
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager host) {
        this.showDialog(host, "GoogleDialog");
    }

}
