/*
 * Checks that DtcCodeManager reads the codes packaged with the app, returns null for an unknown
 * key, and finds a code after it is inserted.
 */
package com.evmetro.android.codereader.versionfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DtcCodeManagerTest {

	@Test
	public void readsPackagedCodesAndFindsInsertedOnes() {
		DtcCodeManager manager = DtcCodeManager.get(RuntimeEnvironment.getApplication());
		// Lookup keys here are the code followed by the suffix GE.
		assertEquals("Catalyst System Efficiency Below Threshold (Bank 1)", manager.getDtcCode("P0420GE").getCodeDescription());
		assertNull(manager.getDtcCode("P0999GE"));
		manager.insertDtcCode(new DtcCode("P0999GE", "Added description"));
		assertEquals("Added description", manager.getDtcCode("P0999GE").getCodeDescription());
	}
}
