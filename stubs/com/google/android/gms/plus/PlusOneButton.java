package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for the Google+ +1 button (PlusOneButton): a plain "+1" button that hands the listener
 * an intent to view the initialized URL; nothing is sent to Google.
 */
public class PlusOneButton extends Button {

	public interface OnPlusOneClickListener {
		void onPlusOneClick(Intent intent);
	}

	private OnPlusOneClickListener listener;
	private String url;

	public PlusOneButton(Context context) {
		super(context);
		setText("+1");
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
	}

	/**
	 * Ignored; the real button changes its size.
	 */
	public void setSize(int size) {
	}

	public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
		this.listener = listener;
	}

	public void initialize(String url, int requestCode) {
		this.url = url;
	}
}
