package app.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;

/**
 * Checks the signed purchase data the store sends: its signature against the app's public key
 * (Base64 X.509 RSA), and its nonce against the ones this app sent. Only then are its orders passed
 * on.
 */
public final class PurchaseVerifier {
	/**
	 * Static, so every caller shares one set of nonces. The set is held only in memory, so a nonce
	 * generated before the process restarted is no longer found.
	 */
	private static final SecureRandom random = new SecureRandom();
	private static final HashSet<Long> nonces = new HashSet<Long>();

	/**
	 * The nonce is recorded before it is returned, so the data that later carries it can be
	 * accepted once.
	 */
	public static synchronized long generateNonce() {
		long nonce = random.nextLong();
		nonces.add(nonce);
		return nonce;
	}

	/**
	 * Removing the nonce makes it single use: the same signed data accepted a second time fails
	 * here. An unknown nonce returns false.
	 */
	private static synchronized boolean useNonce(long nonce) {
		return nonces.remove(nonce);
	}

	/**
	 * Verifies the data and hands each order to BillingSupport. Returns false, passing nothing on,
	 * when the key, the signature, the data or the nonce fails.
	 */
	public static boolean purchaseStateChanged(Context context, String publicKey, String signedData, String signature) {
		// signedData is checked for null first because verify calls getBytes on it.
		if (signedData == null || !verify(publicKey, signedData, signature)) {
			Logger2.logWarning("signature does not match data");
			return false;
		}
		try {
			JSONObject json = new JSONObject(signedData);
			// A missing "nonce" field reads as 0, which passes only if 0 was once generated.
			if (!useNonce(json.optLong("nonce"))) {
				Logger2.logWarning("nonce not found");
				return false;
			}
			JSONArray orders = json.optJSONArray("orders");
			// Missing "orders" passes nothing on but still returns true.
			for (int i = 0; orders != null && i < orders.length(); i++) {
				JSONObject order = orders.getJSONObject(i);
				// A missing orderId is passed as an empty string and a missing developerPayload as
				// null. A missing productId, purchaseState or purchaseTime throws and ends the
				// loop, after earlier orders were already passed on and the nonce spent.
				BillingSupport.requestAsync(context, BillingConstants.PurchaseState.fromCode(order.getInt("purchaseState")),
						order.getString("productId"), order.optString("orderId", ""), order.getLong("purchaseTime"),
						order.has("developerPayload") ? order.getString("developerPayload") : null);
			}
			return true;
		} catch (JSONException e) {
			Logger2.logException(e);
			return false;
		}
	}

	/**
	 * Returns false, never throws, for an empty key or signature and for a key or Base64 string
	 * that fails to decode.
	 */
	private static boolean verify(String publicKey, String signedData, String signature) {
		if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature))
			return false;
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			// The bytes use the platform default charset.
			sig.update(signedData.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (GeneralSecurityException e) {
			return false;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
