/*
 * Builds a two-button alert once at construction and shows it on request, with the object acting
 * as its own click listener. The positive button opens the Play Store page for Google Play
 * services through an ACTION_VIEW intent started on the stored context. Both buttons dismiss the
 * dialog.
 */
package app.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class GooglePlayUpdateDialog implements DialogInterface.OnClickListener{
	
	private Context context;
	private Dialog dialog;

	public GooglePlayUpdateDialog(Context context){
		this.context = context;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle("Update Required").
		setMessage("You dont have updated version of google play service. Kindly download it to enjoy full functional game.").
		setNegativeButton("May be later", this).
		setPositiveButton("Download", this);
		
		dialog = builder.create();
	}
	
	public void show(){
		dialog.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the two buttons set in the constructor can arrive here; the dialog argument is the
		// one clicked, not the field.
		if(which == DialogInterface.BUTTON_NEGATIVE)
			dialog.dismiss();
		else if(which == DialogInterface.BUTTON_POSITIVE){
			String url = "https://play.google.com/store/apps/details?id=com.google.android.gms";

	        Intent i = new Intent(Intent.ACTION_VIEW);
	        i.setData(Uri.parse(url));
	        context.startActivity(i);    
	        dialog.dismiss();
		}
	}
}
