/*
 * Shows one shared custom toast with an image and a message, keeping it on screen for a chosen
 * number of seconds by re-showing a short toast. init must run first to build the instance and its
 * inflated view; showMessage then fills that view and calls show, which starts a re-show timer
 * unless one is already running.
 */
package app.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaratix.slicedown_36806890_paid.R;

public class MessageToast extends Toast {

	private int durationSeconds = 2;
	private static View toastView;
	private static Context context;
	private static MessageToast instance;
	private static Sprite toastBackground;
	private boolean showing;
	private MessageToast(Context context) {
		super(context);
		// The background sprite is static, so it is loaded with the first instance.
		toastBackground = Assets.ensureTextureRgb(toastBackground, R.drawable.toast_bg, "toast_bg.png", AppStarter.graphics);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		toastView = inflater.inflate(R.layout.toast_layout, null);
		toastView.setBackgroundDrawable(new BitmapDrawable(toastBackground.normalBitmap));
	}
	
	public static void init(Context c){
		context = c;
		// Only the first call builds the instance; later calls update the stored context and set
		// the same view again.
		if(instance == null)
			instance = new MessageToast(context);
		instance.setView(toastView);
	}

	public static void showMessage(int image, String text, int duration){
		// No null check: calling this before init fails.
		View view = instance.getView();
        ImageView toastImage = (ImageView) view.findViewById(R.id.toast_image);
        toastImage.setImageResource(image);
        TextView toastText = (TextView) view.findViewById(R.id.toast_message);
        toastText.setText(text);
        toastText.setTextColor(Color.WHITE);
        toastText.setTypeface(Assets.getFont());
        instance.setGravity(Gravity.CENTER, 0, 0);
        instance.setDuration(duration);
        instance.show();
	}
	
	@Override
	public void setDuration(int duration){
	        // The base toast always gets the short length; the requested seconds are kept only for
	        // the re-show timer in show.
	        super.setDuration(Toast.LENGTH_SHORT);
	        durationSeconds = duration;
	}	

	@Override
	public void show() {
		super.show();
		// While a timer runs, a further show only re-shows the toast and starts no second timer,
		// so a new duration is not applied until it finishes.
		if(showing) return;
		showing = true;
		final Toast toast = this;
		// re-show the short toast every second to keep it visible for the requested time
		new CountDownTimer((durationSeconds-2)*1000, 1000) {
			public void onTick(long millisUntilFinished) { toast.show(); }
			public void onFinish() { toast.show(); showing = false;}
		}.start();
    }

}
