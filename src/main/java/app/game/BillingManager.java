package app.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The product list and the purchase records. Every order the store reports is kept in a database
 * that the helper made by initialize opens on each use; release closes it until the next use. The
 * quantity owned of a product is its count of purchased orders.
 */
public final class BillingManager {
	private static final String TABLE = "history";
	/**
	 * Rows hold the state's ordinal. This is the ordinal of PURCHASED, as a string for query
	 * arguments.
	 */
	private static final String PURCHASED = String.valueOf(BillingConstants.PurchaseState.PURCHASED.ordinal());
	private static final LinkedHashMap<String, ProductItem> products = new LinkedHashMap<String, ProductItem>();
	private static SQLiteOpenHelper helper;

	/**
	 * The helper is made once, so later calls keep the first context. The database file is opened,
	 * and the table created, on first use.
	 */
	public static synchronized void initialize(Context context) {
		if (helper == null)
			helper = new SQLiteOpenHelper(context, "purchase.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE " + TABLE + " (_id TEXT PRIMARY KEY, state INTEGER, productId TEXT, "
							+ "purchaseTime INTEGER, developerPayload TEXT)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
	}

	/**
	 * Closes the open database. The helper is kept, so the next getWritableDatabase opens it
	 * again.
	 */
	public static synchronized void release() {
		if (helper != null)
			helper.close();
	}

	public static synchronized void addProduct(ProductItem item) {
		products.put(item.getSku(), item);
	}

	public static synchronized ProductItem getRecord(String sku) {
		return products.get(sku);
	}

	/**
	 * Records an order and returns the quantity of its product now owned.
	 */
	public static synchronized int sendRequest(String orderId, String productId, BillingConstants.PurchaseState state,
			long purchaseTime, String developerPayload) {
		// Requires initialize first, or helper is null.
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_id", orderId);
		values.put("state", state.ordinal());
		values.put("productId", productId);
		values.put("purchaseTime", purchaseTime);
		values.put("developerPayload", developerPayload);
		// replace works on the _id primary key, so a repeated order id overwrites its row. Each
		// order counts once, with its latest state.
		db.replace(TABLE, null, values);
		ProductItem item = products.get(productId);
		// Orders for products never given to addProduct are still recorded. Only the product item
		// goes without an update.
		if (item != null)
			item.setState(state);
		// Counts this product's purchased rows. For example, three orders with two purchased
		// return 2.
		return (int) DatabaseUtils.queryNumEntries(db, TABLE, "state=? AND productId=?", new String[] { PURCHASED, productId });
	}

	/**
	 * The products owned, one entry each.
	 */
	public static synchronized List<String> getSkus() {
		List<String> skus = new ArrayList<String>();
		// The distinct query gives one entry per product, however many orders it has.
		Cursor cursor = helper.getWritableDatabase().query(true, TABLE, new String[] { "productId" }, "state=?", new String[] { PURCHASED }, null, null,
				null, null);
		while (cursor.moveToNext())
			skus.add(cursor.getString(0));
		cursor.close();
		return skus;
	}
}
