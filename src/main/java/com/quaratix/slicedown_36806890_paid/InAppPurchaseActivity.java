/*
 * Full-screen store where the player buys a blade for the current level, the current mode or the
 * whole game. onCreate lays out a background and three stacked buttons. Their view ids 7, 8 and 9
 * map to product ids in onClick, and loadInventory registers the same three managed products with
 * their prices. When the billing inventory reports a PURCHASED state, onPurchased grants the
 * matching bonus through PrefsStore, logs a Flurry event and starts a new PlayScreen through
 * LevelFailedScreen's static screen manager. All images come from HomeScreen.fileIO, so that
 * loader must be set before this activity opens.
 */
package com.quaratix.slicedown_36806890_paid;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quaratix.vending.billing.BillingActivity;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.List;

import app.game.Assets;
import app.game.BillingConstants;
import app.game.BillingManager;
import app.game.BitmapFactoryLib;
import app.game.GameState;
import app.game.PlayScreen;
import app.game.PrefsStore;
import app.game.HomeScreen;
import app.game.Inventory;
import app.game.LevelFailedScreen;
import app.game.Product;
import app.game.ProductItem;
import app.game.ScreenUtil;
import app.game.Screens;
import app.game.Sprite;

public class InAppPurchaseActivity extends BillingActivity implements View.OnClickListener {
	/**
	 * y position of the next button; each addButton call moves it down one scaled step.
	 */
	private int buttonTop;
	private int buttonLeft;
	/**
	 * Pressed and normal bitmaps that all three buttons share; loaded once.
	 */
	private Sprite buttonImages;
	/**
	 * Static and cleared before each event, so only the current purchase's parameters are sent.
	 */
	private static HashMap<String, String> analyticsParams = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout proLayout = new RelativeLayout(this);
		setBackgroundImage(proLayout, "bg_pro.png", R.drawable.bg_pro);
		layoutButtons(proLayout);
		setContentView(proLayout);
	}

	// Button ids: 7 = blade for one level, 8 = for one mode, 9 = for the whole game
	private void layoutButtons(RelativeLayout proLayout) {
		// Positions are given in reference units and scaled to the device. buttonTop starts at
		// scaleByY(243) and each button adds scaleByY(140), so the tops are 243, 383 and 523 in
		// reference units.
		buttonTop = (int) ScreenUtil.scaleByY(243);
		buttonLeft = (int) ScreenUtil.scaleByX(815);
		// Must run before addButton, which reads buttonImages.
		setupBilling();
        addButton(proLayout, 7);
        addButton(proLayout, 8);
        addButton(proLayout, 9);
	}

	private void setupBilling() {
		if (buttonImages == null) {
			buttonImages = HomeScreen.fileIO.loadPairWithFallback("btn_get_pro_fcs.png", "btn_get_pro.png",
					R.drawable.btn_get_pro_fcs, R.drawable.btn_get_pro, BitmapFactoryLib.BitmapConfigs.RGB565);
		}

	}

	@SuppressLint("NewApi")
	private void addButton(RelativeLayout proLayout, int buttonId) {
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.topMargin = buttonTop;
		buttonParams.leftMargin = buttonLeft;

		Button btn = new Button(this);
		StateListDrawable drawable = new StateListDrawable();
		// The pressed entry has to come first: StateListDrawable uses the first matching entry,
		// and the empty state set matches every state.
		drawable.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(getResources(), buttonImages.focusBitmap));
		drawable.addState(new int[] {}, new BitmapDrawable(getResources(), buttonImages.normalBitmap));

		btn.setBackgroundDrawable(drawable);
		btn.setOnClickListener(this);
		btn.setId(buttonId);

		proLayout.addView(btn, buttonParams);
		// Compound assignment casts the float sum back to int, so each step truncates.
		buttonTop += ScreenUtil.scaleByY(140);

	}

	private void setBackgroundImage(ViewGroup layout, String fcs, int fcsId) {
		// Only the sprite's focusBitmap becomes the background.
		Sprite spr = HomeScreen.fileIO.loadAssetOrResourceAlt(fcs, fcsId);
		Drawable drawable = new BitmapDrawable(spr.focusBitmap);
		layout.setBackgroundDrawable(drawable);
	}

	@Override
	protected void onSkusLoaded(List<String> skus) {
	}

	@Override
	protected void loadInventory() {
		// These product ids must match the strings used in onClick and onPurchased.
		BillingManager.addProduct(new ProductItem(BillingConstants.PurchaseState.AVAILABLE, BillingConstants.ManagedType.MANAGED,
				"slice_down_per_level", "$0.99", "level", "new blade for particular level"));
		BillingManager.addProduct(new ProductItem(BillingConstants.PurchaseState.AVAILABLE, BillingConstants.ManagedType.MANAGED, "slice_down_per_mode", "$1.99",
				"level", "new blade for particular mode"));
		BillingManager.addProduct(new ProductItem(BillingConstants.PurchaseState.AVAILABLE, BillingConstants.ManagedType.MANAGED, "slice_down_per_game", "$2.99",
				"level", "new blade for whole game"));

	}

	@Override
	protected Inventory createInventory() {

		return new Inventory(this, new Handler()) {

			@Override
			public void onSupportChecked(boolean supported) {
			}

			@Override
			public void onPurchaseStateChanged(BillingConstants.PurchaseState ps, String purchaseToken, int quantity,
					long purchasedDate, String developerPayload) {
				// Any state other than PURCHASED is ignored here.
				if (ps.equals(BillingConstants.PurchaseState.PURCHASED)) {
					InAppPurchaseActivity.this.onPurchased(purchaseToken);
				}
			}

			@Override
			public void onProductResult(Product product, BillingConstants.ResponseCode code) {
			}
		};
	}

	/**
	 * The game screen is replaced after the grant, even for an unknown token. In that case the
	 * activity is not finished.
	 */
	protected void onPurchased(String purchaseToken) {
		PrefsStore.setPurchased();
		Toast.makeText(this, "Blade sucessfully added.", Toast.LENGTH_LONG).show();

		// The token is compared, ignoring case, against the product ids. The per-level grant uses
		// both GameState.level and difficulty; the per-mode grant uses only the level.
		if (purchaseToken.equalsIgnoreCase("slice_down_per_level")) {
			PrefsStore.incrementSlices(GameState.level, GameState.difficulty);
			logPurchase(7);
			finish();
		} else if (purchaseToken.equalsIgnoreCase("slice_down_per_mode")) {
			PrefsStore.incrementModeBonus(GameState.level);
			logPurchase(8);
			finish();
		} else if (purchaseToken.equalsIgnoreCase("slice_down_per_game")) {
			logPurchase(9);
			PrefsStore.incrementGameBonusSlices();
			finish();
		}
		// The level is played again with the blade just granted.
		Assets.sharedRegion = Screens.ScreenKind.SCREEN_PLAY;
		// Sets the play region first, which MainActivity.onBackPressed later checks. The
		// PlayScreen is built with LevelFailedScreen's stored activity, not with this store
		// activity.
		LevelFailedScreen.screenManager.setScreen(new PlayScreen(LevelFailedScreen.activity));

	}

	private void logPurchase(int id) {

		analyticsParams.clear();
		// Mind the mapping: level_num takes GameState.difficulty, and mode takes GameState.level.
		analyticsParams.put("level_num", "" + GameState.difficulty);
		analyticsParams.put("mode", "" + GameState.level);
		analyticsParams.put("attempt_num", "" + LevelFailedScreen.attemptCount);

		// Any id other than 7, 8 or 9 logs the event with no blade_type entry.
		switch (id) {
		case 7:
			analyticsParams.put("blade_type", "for particular level");
			break;
		case 8:

			analyticsParams.put("blade_type", "for particular mode");
			break;
		case 9:
			analyticsParams.put("blade_type", "for whole game");
			break;
		}

		FlurryAgent.logEvent("inapp_purchase", analyticsParams);
	}

	@Override
	public void onClick(View v) {
		// Each request only starts a purchase; the grant comes later through
		// onPurchaseStateChanged.
		switch (v.getId()) {
		case 7:
			billingService.requestPurchase("slice_down_per_level", null);
			break;
		case 8:
			billingService.requestPurchase("slice_down_per_mode", null);
			break;
		case 9:
			billingService.requestPurchase("slice_down_per_game", null);
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Back only closes the store, without the screen switch that onPurchased makes.
		finish();
	}

	@Override
	protected String getPublicKey() {
		// Handed to BillingActivity, read from a string resource.
		return getString(R.string.encryption_key);
	}

}
