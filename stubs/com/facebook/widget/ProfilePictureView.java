package com.facebook.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Facebook SDK's profile picture view (com.facebook.widget.ProfilePictureView):
 * an empty view; no picture is fetched.
 */
public class ProfilePictureView extends FrameLayout {

	public ProfilePictureView(Context context) {
		super(context);
	}

	public void setProfileId(String profileId) {
	}
}
