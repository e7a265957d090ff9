package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessTokenSource: where a stored access token came from.
 */
public enum AccessTokenSource {
	/**
	 * Only two of the SDK enum's values.
	 */
	NONE, WEB_VIEW
}
