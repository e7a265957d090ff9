/*
 * Writes an access token record to the object store under a key, then reads it back from the same
 * context. The read must be a different object whose token, dates, permissions and source all
 * equal the written ones. Reading a key that was never written must give null.
 */
package app.game;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.facebook.AccessTokenSource;

@RunWith(RobolectricTestRunner.class)
public class ObjectStoreTest {

	@Test
	public void writtenTokenReadsBackEqual() {
		Context context = RuntimeEnvironment.getApplication();
		// Both dates are fixed millisecond instants, so the read-back dates can be compared
		// exactly with equals.
		StoredAccessToken token = new StoredAccessToken("abc", new Date(2000000000000L), new Date(1000L),
				Arrays.asList("email", "publish_actions"), AccessTokenSource.WEB_VIEW);
		ObjectStore.write(context, "facebook_access_token", token);

		StoredAccessToken read = (StoredAccessToken) ObjectStore.read(context, "facebook_access_token");
		// Identity must differ while the fields match, so the read builds a new record rather than
		// returning the written object.
		assertNotSame(token, read);
		assertEquals(token.token, read.token);
		assertEquals(token.expirationDate, read.expirationDate);
		assertEquals(token.refreshDate, read.refreshDate);
		assertEquals(token.permissions, read.permissions);
		assertEquals(token.source, read.source);

		assertNull(ObjectStore.read(context, "never_written"));
	}
}
