/*
 * Holds the billing enums and a shared default result. Action names resolve to intent action
 * strings, and each fromCode lookup turns an integer into the constant at that ordinal.
 */
package app.game;

import android.content.Context;

public class BillingConstants {
	/**
	 * Returned by tasks such as CheckBillingSupported that have no result of their own to report.
	 */
	public static long defaultResult = -1L;

	public enum ManagedType {
		MANAGED,
		UNMANAGED,
		UNKNOWN,
		;
	}

	public enum BillingAction{
		ACTION_MARKET_BILLING_SERVICE,
		ACTION_NOTIFY,
		ACTION_RESPONSE_CODE,
		ACTION_PURCHASE_STATE_CHANGED,
		ACTION_CONFIRM_NOTIFICATION,
		ACTION_GET_PURCHASE_INFORMATION,
		ACTION_RESTORE_TRANSACTIONS;

		/**
		 * The first four actions are fixed strings. The last three are prefixed with the app's
		 * package name, so package a.b gives a.b.RESTORE_TRANSACTIONS.
		 */
		public static String getActionName(BillingAction action, Context ctx){
			switch (action){
				case ACTION_MARKET_BILLING_SERVICE:
					return "com.android.vending.billing.MarketBillingService.BIND";
				case ACTION_NOTIFY:
					return "com.android.vending.billing.IN_APP_NOTIFY";
				case ACTION_RESPONSE_CODE:
					return "com.android.vending.billing.RESPONSE_CODE";
				case ACTION_PURCHASE_STATE_CHANGED:
					return "com.android.vending.billing.PURCHASE_STATE_CHANGED";
				case ACTION_CONFIRM_NOTIFICATION:
					return prefixPackage(ctx,"CONFIRM_NOTIFICATION");
				case ACTION_GET_PURCHASE_INFORMATION:
					return prefixPackage(ctx,"GET_PURCHASE_INFORMATION");
				case ACTION_RESTORE_TRANSACTIONS:
					return prefixPackage(ctx,"RESTORE_TRANSACTIONS");
				default:
					return "ACTION_ERROR";
			}
		}

		private static String prefixPackage(Context ctx, String name){
			return ctx.getPackageName()+"."+ name;
		}
	}

	public enum PurchaseState{
		PURCHASED,
		CANCELED,
		REFUNDED,
		PENDING,
		AVAILABLE;

		/**
		 * Maps a code to the constant at that ordinal, so the declaration order must match the
		 * codes: 0 gives PURCHASED, 4 gives AVAILABLE, and -1 or 5 fall back to CANCELED.
		 */
		public static PurchaseState fromCode(int code){
			PurchaseState[] states = PurchaseState.values();
			if(code >= 0 && code < states.length){
				return states[code];
			}
			return CANCELED;
		}
	}

	public enum ResponseCode{
		RESULT_OK,
		RESULT_USER_CANCELED,
		RESULT_SERVICE_UNAVAILABLE,
		RESULT_BILLING_UNAVAILABLE,
		RESULT_ITEM_UNAVAILABLE,
		RESULT_DEVELOPER_ERROR,
		RESULT_ERROR;

		/**
		 * Uses the same ordinal lookup, and any out-of-range code such as 7 or -1 becomes
		 * RESULT_ERROR.
		 */
		public static ResponseCode fromCode(int code){
			ResponseCode[] codes = ResponseCode.values();
			if(code < 0 || code >= codes.length)
			{
				return RESULT_ERROR;
			}
			return codes[code];
		}
	}

}
