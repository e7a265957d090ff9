/*
 * Contract for handling a message, counting purchases and reporting readiness.
 */
package app.game;

import java.util.List;

interface ItemProcessor {
    public void handleMessage(String message);
    public int countItems(final List<Purchase> itemList);
    public boolean isReady();
}
