/*
 * Holds a URL with fixed start and end times in milliseconds, plus a scheme that starts as
 * "https:" and only updateScheme can change.
 */
package app.game;

import android.text.TextUtils;

class Purchase {
	
	private  String url;
    private  String scheme = "https:";
    private final long startMillis;
    private final long endMillis;

    Purchase(String url, long startMillis, long maxEnd) {
        this.url = url;
        this.startMillis = startMillis;
        this.endMillis = maxEnd;
    }

    String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }

    long getStartMillis() {
        return startMillis;
    }

    long getEndMillis() {
        return endMillis;
    }

    String getScheme() {
        return scheme;
    }

    /**
     * Null or blank input leaves the scheme as it is. Only text beginning with "http:", in any
     * case and without leading spaces, switches the scheme to "http:".
     */
    void updateScheme(String securityType) {
        if((securityType == null) || TextUtils.isEmpty(securityType.trim())) {
            return;
        }
        if(securityType.toLowerCase().startsWith("http:")) {
            scheme = "http:";
        }
    }
}
