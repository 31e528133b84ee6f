/*
 * Follows a Facebook post through two hops: the helper starts DTSFacebookActivity, and that
 * activity, created here from the recorded intent, sends the text to the Facebook app as plain
 * text and finishes.
 */
package com.beldano.dts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DTSFacebookTest
{
	@Test
	public void postFacebookHandsTheMessageToTheFacebookApp()
	{
		DTSActivity activity = Robolectric.setupActivity(DTSActivity.class);
		activity.mFacebook.postFacebook("New high score");

		// Robolectric records started intents without launching them, so the test pops the one the
		// helper started and builds the second activity from it.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(DTSFacebookActivity.class.getName(), started.getComponent().getClassName());
		DTSFacebookActivity facebook = Robolectric.buildActivity(DTSFacebookActivity.class, started).create().get();
		Intent sent = shadowOf(facebook).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals("com.facebook.katana", sent.getPackage());
		assertEquals("New high score", sent.getStringExtra(Intent.EXTRA_TEXT));
		// The activity is expected to finish right after starting the send.
		assertTrue(facebook.isFinishing());
	}
}
