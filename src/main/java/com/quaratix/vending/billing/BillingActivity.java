/*
 * Base activity that ties a BillingService, an Inventory and the static BillingSupport and
 * BillingManager into the activity lifecycle. onCreate builds everything once, then checks billing
 * support and restores past purchases. onResume and onPause attach and detach the same objects in
 * mirror order. A private preferences flag makes the restore run only until onTransactionsRestored
 * records success. Subclasses supply the key, inventory and SKU handling.
 */
package com.quaratix.vending.billing;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.List;

import app.game.BillingManager;
import app.game.BillingSupport;
import app.game.DialogHelper;
import app.game.Inventory;
import app.game.Logger2;
import app.game.ToastHelper;

public abstract class BillingActivity extends FragmentActivity 
{
	protected BillingService billingService;
	protected Inventory inventory;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		ToastHelper.setContext(getBaseContext());
		setupBilling();
		checkBillingSupported();
	}
	
	private void setupBilling()
	{
		Logger2.logCaller();

		BillingService.setPublicKey(getPublicKey());
		billingService = new BillingService();
		billingService.attach(this);
		
		inventory = createInventory();
		
		BillingSupport.register(inventory);

		BillingManager.initialize(getApplicationContext());
		
		loadInventory();
		
		//Release
		BillingManager.release();
	}
	
	private void checkBillingSupported()
	{
		Logger2.logCaller();
		// When billing is unsupported, the user only sees a dialog and the restore is skipped; the
		// activity keeps running.
		if (!billingService.isBillingSupported())
		{
			String message = "这个程序不能连接到市场。" +
					"你的版本的市场可能" +
					"过时了。" +
					"你可以继续使用这个程序," +
					"但你不能购买。";
			
			Logger2.logError(message);
			
			DialogHelper.showDialog(this, "oops!", message);
		}
		else
		{
			restoreTransactionsIfNeeded();
		}
	}
	
	@Override
    protected void onStart() 
	{
        super.onStart();

        Logger2.logCaller();

        // This runs on every start, including the first one right after onCreate, and hands
        // subclasses whatever SKU list BillingManager holds at that moment.
        onSkusLoaded(BillingManager.getSkus());
    }
	
	protected void onResume()
	{
		super.onResume();
		
		Logger2.logCaller();

		// Registration is repeated here because onPause unregisters the inventory, releases the
		// manager and detaches the service.
		billingService.attach(this);
		BillingSupport.register(inventory);
		BillingManager.initialize(getApplicationContext());
	}

	protected void onPause()
	{
		Logger2.logCaller();
		
		// Teardown reverses the order used in onResume and finishes before super.onPause runs.
		BillingSupport.unregister(inventory);
		BillingManager.release();
		billingService.detach();
		
		super.onPause();
	}

	private void restoreTransactionsIfNeeded()
	{
		Logger2.logCaller();

        // The flag defaults to false, so a fresh install or cleared app data triggers a restore,
        // and each check repeats it until the flag is set.
        if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("db_initialized", false)) 
        {
        	Logger2.logInfo("Restoring Transactions");
        	
        	ToastHelper.showToast("Restoring Transactions");
        	
            billingService.restoreTransactions();
        }
	}
	
	public void onTransactionsRestored() 
	{
        Logger2.logCaller();
        
        ToastHelper.showToast("Transactions are restored successfully");

        final SharedPreferences.Editor edit = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
        edit.putBoolean("db_initialized", true);
        // commit writes synchronously, so the flag is stored before this method returns.
        edit.commit();
    }

	protected abstract String getPublicKey();
	protected abstract Inventory createInventory();
	protected abstract void loadInventory();
	protected abstract void onSkusLoaded(List<String> skuList);

}
