/*
 * Serializable snapshot of an access token with its expiry, refresh time, permissions and source,
 * held in public fields that the constructor sets. ShareHelper.isLoggedIn reads it from
 * ObjectStore and compares expirationDate with the current time.
 */
package app.game;

import com.facebook.AccessTokenSource;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class StoredAccessToken implements Serializable {

	public Date expirationDate, refreshDate;
	public List<String> permissions;
	public String token;
	public AccessTokenSource source;
	
	public StoredAccessToken(String token, Date expirationDate, Date refreshDate, List<String> permissions, AccessTokenSource source) {
		this.token = token;
		this.expirationDate = expirationDate;
		this.refreshDate = refreshDate;
		this.permissions = permissions;
		this.source = source;
	}
	
}
