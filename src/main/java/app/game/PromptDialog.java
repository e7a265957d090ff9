/*
 * Shows a titled alert whose message and two buttons depend on a type code (8, 201 or 203), with
 * the message formatted from a string resource and rendered as HTML. Button presses go to onClick,
 * which passes the positive button to handlePositive, opens the more-apps page for the negative
 * button of type 201, and then dismisses the dialog.
 */
package app.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.TextView;

import com.quaratix.gameframework.impl.GameActivity;
import com.quaratix.slicedown_36806890_paid.R;

public class PromptDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private Context context;
    private int dialogType;

    public PromptDialog(Context context, int i, HomeScreen dismissCallback) {
        super(context);
        // Only type 201 reports its dismissal to the given home screen.
        if (i == 201) {
            setOnDismissListener(dismissCallback);
        }
        this.context = context;
        this.dialogType = i;
        setupDialog();
    }

    private void setupDialog() {
        setTitle(R.string.app_name);
        Spanned fromHtml = null;
        switch (this.dialogType) {
            case 8:
                // Both format arguments are empty strings, and any other type leaves the message
                // null.
                fromHtml = Html.fromHtml(String.format(getContext().getResources().getString(R.string.after_game_complete_msg), new Object[]{"", ""}));
                setButton(-1, "More Apps", this);
                setButton(-2, "Later", this);
                break;
            case 201:
                fromHtml = Html.fromHtml(String.format(getContext().getResources().getString(R.string.game_complete_msg), new Object[]{"", ""}));
                setButton(-1, "Retry", this);
                setButton(-2, "More Apps", this);
                break;
            case 203:
                fromHtml = Html.fromHtml(String.format(getContext().getResources().getString(R.string.review_msg), new Object[]{"", ""}));
                setButton(-1, "Ok", this);
                setButton(-2, "May Be Later", this);
                break;
        }
        setMessage(fromHtml);
    }

    @Override
    public void show() {
        // The message view is centered after super.show, when that view exists.
        super.show();
        ((TextView) findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // -1 and -2 are the platform ids for the positive and negative buttons. Every press ends
        // in dismiss, even when handlePositive has already dismissed the dialog.
        switch (i) {
            case -2:
                if (this.dialogType == 201) {
                    Assets.showMoreApps((GameActivity) this.context);
                    break;
                }
                break;
            case -1:
                handlePositive();
                break;
        }
        dismiss();
    }

    private void handlePositive() {
        switch (this.dialogType) {
            case 8:
                Assets.showMoreApps((GameActivity) this.context);
                dismiss();
                return;
            case 201:
                dismiss();
                return;
            case 203:
                // The review type marks itself as reviewed before it sends the user to the store
                // page.
                PrefsStore.setReviewed();
                AppConfig.openStore(this.context, 36806890, this.context.getPackageName());
                return;
            default:
                return;
        }
    }

    /**
     * Empty, so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
