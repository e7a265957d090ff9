/*
 * Checks under Robolectric that the numbers in AppResources resolve to resources of the matching
 * name and kind: one style, three strings, and a layout whose two views are found by id.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The code passes the numbers in AppResources straight to Android: each must name its resource.
 */
@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

	@Test
	public void numberedIdsNameTheirResources() {
		// getResourceEntryName gives the bare name, without package or type, so each check
		// compares against the field's own name; a number that names no resource makes it throw
		// rather than fail the assert.
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals("AppBaseTheme", res.getResourceEntryName(AppResources.StyleIds.AppBaseTheme));
		assertEquals("com_chartboost_app_id", res.getResourceEntryName(AppResources.StringIds.com_chartboost_app_id));
		assertEquals("com_chartboost_app_signature", res.getResourceEntryName(AppResources.StringIds.com_chartboost_app_signature));
		assertEquals("com_flurry_product_api_key", res.getResourceEntryName(AppResources.StringIds.com_flurry_product_api_key));

		// Inflating with a null parent still builds the whole view tree, so both ids can be looked
		// up in it: the close button must be clickable and the other view must be a WebView.
		View page = LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(AppResources.Layouts.dialog_like_page, null);
		assertTrue(page.findViewById(AppResources.Ids.bt_close_dialog_like_page).isClickable());
		assertTrue(page.findViewById(AppResources.Ids.web_view_dialog_like_page) instanceof WebView);
	}
}
