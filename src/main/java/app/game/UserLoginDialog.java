/*
 * One shared dialog shows the logged-in Facebook user and asks whether to keep that login.
 * getInstance stores the user in a static field that onCreateDialog reads, so it must be called
 * before the dialog is built. Continue reports a cancel result to the host activity; Change User
 * closes the active session and tells the activity to clear its own.
 */
package app.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.quaratix.gameframework.facebook.FacebookShare;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;

public class UserLoginDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {

	private static UserLoginDialog instance;
	private static GraphUser user;

	public static UserLoginDialog getInstance(GraphUser user) {
        if (instance==null) {
            instance = new UserLoginDialog();
        }
        // The user is replaced on every call, even when the existing instance is returned.
        UserLoginDialog.user = user;
        return instance;
    };



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

    	ProfilePictureView profilePictureView;
    	profilePictureView = new ProfilePictureView(getActivity());
    	profilePictureView.setProfileId(user.getId());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Currently Logged in as " + user.getName());
        builder.setView(profilePictureView);
        builder.setMessage("Would you like to continue ?");

        // onClick dispatches on which button was pressed, not on these labels: positive means
        // change user, negative means continue.
        builder.setPositiveButton("Change User", this);
        builder.setNegativeButton("Continue", this);

        return builder.create();
    }

    @Override
	public void onResume() {
    	super.onResume();
    	// Not cancelable, so the dialog closes only through one of its buttons.
    	setCancelable(false);

    }

    @Override
	public void onClick(DialogInterface dialog, int which) {

    	// The host activity must be a FacebookShare, since the result and session calls go through
    	// it.
    	FacebookShare activity = (FacebookShare) getActivity();
    	switch(which)
    	{
    	case DialogInterface.BUTTON_NEGATIVE:
    		activity.onDialogResult(FacebookShare.CANCEL_RESULT);

    		break;

    	case DialogInterface.BUTTON_POSITIVE:

    	    Session session = Session.getActiveSession();
    	
    	    // The session's stored token is cleared and the active session unset, so the next
    	    // login starts without it.
    	    session.closeAndClearTokenInformation();
    	    Session.setActiveSession(null);
    	
    	    activity.clearSession();
    	    activity.sessionCleared = true;
    	    break;
    	    
    	default:
    		break;
    }
    	// Every button, and any other value, ends by dismissing the dialog.
    	dismiss();
    }
}
