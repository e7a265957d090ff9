/*
 * Asks the billing service whether billing is supported and records the yes-or-no answer in
 * BillingSupport.
 */
package app.game;

import android.os.Bundle;
import android.os.RemoteException;

import app.game.BillingConstants.ResponseCode;

import com.quaratix.vending.billing.BillingService;

public final class CheckBillingSupported  extends BillingTask{

public CheckBillingSupported(BillingService service) {
	 // Uses -1 as the start id when none is given.
	 this(service, -1);
}

public  CheckBillingSupported(BillingService service, int startId) {
     super(service, startId);
}

	@Override
	protected long runRequest() throws RemoteException {
		Logger2.logDebug("executing run() @"+this.getClass().getSimpleName());
	    Bundle request = this.makeRequest("CHECK_BILLING_SUPPORTED");
	    Bundle response = sendRequest(request);
	    // A response without RESPONSE_CODE counts as billing unavailable, and only RESULT_OK marks
	    // billing as supported.
	    int responseCode = ResponseCode.RESULT_BILLING_UNAVAILABLE.ordinal();
        if(response.containsKey("RESPONSE_CODE")){
            responseCode = response.getInt("RESPONSE_CODE");
        }
	    // fromCode turns an unknown code into RESULT_ERROR for this log line only; the support
	    // check below compares the raw integer.
	    Logger2.logInfo("Check Billing Support response code :"+ResponseCode.fromCode(responseCode));
	    boolean supported = responseCode == ResponseCode.RESULT_OK.ordinal();
	    BillingSupport.setSupported(supported);
	    return BillingConstants.defaultResult;
	}
}
