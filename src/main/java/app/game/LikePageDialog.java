/*
 * Shows a full-screen dialog whose web view loads a page named by the hosting activity's
 * app_url_to_like intent extra. Cancelling the dialog, by the close button or otherwise, reports
 * an empty string to FacebookShare.shareCallback when one is set, then finishes the hosting
 * activity.
 */
package app.game;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaratix.gameframework.facebook.FacebookShare;

public class LikePageDialog extends BaseDialogFragment implements View.OnClickListener {

	private static LikePageDialog instance;
	
	/**
	 * Creates the object on the first call, and later calls return that same object.
	 */
	public static LikePageDialog getInstance() {
		if (instance == null) {
			instance = new LikePageDialog();
		}
		return instance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme makes the dialog full screen without a title bar.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(AppResources.Layouts.dialog_like_page, null);
		
		view.findViewById(AppResources.Ids.bt_close_dialog_like_page).setOnClickListener(this);
		// loadLikePage calls findViewById again on the view it receives, which is the web view
		// itself. View.findViewById matches the view's own id, so it returns that same web view.
		loadLikePage(view.findViewById(AppResources.Ids.web_view_dialog_like_page));

		return view;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (FacebookShare.shareCallback != null) {
			FacebookShare.shareCallback.onResult("");
		}
		// Finishing here means that closing the dialog also closes the screen that showed it.
		getActivity().finish();
		super.onCancel(dialog);
	}

	
	
	@SuppressLint("SetJavaScriptEnabled")
	private void loadLikePage(View view) {
		WebView webView = (WebView) view.findViewById(AppResources.Ids.web_view_dialog_like_page);
		webView.clearView();
		// Returning true after loadUrl keeps link navigation inside this web view.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
		});
		webView.getSettings().setJavaScriptEnabled(true);
		// The extra is appended to a fixed site root: an extra of "mygame" loads the root address
		// followed by mygame. ShareHelper.likeApp stores a value under this same key.
		webView.loadUrl("https://www.facebook.com/" + getActivity().getIntent().getStringExtra("app_url_to_like"));
	}
	
	
	@Override
	public void onClick(View v) {
		if (AppResources.Ids.bt_close_dialog_like_page == v.getId()) {
			getDialog().cancel();
		}
	}
}
