/*
 * Launches DTSActivity under Robolectric and checks that its layout holds the cocos2d-x GL view
 * and that each of the three helpers was built with the activity itself as its context.
 */
package com.beldano.dts;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DTSActivityTest
{
	@Test
	public void launchShowsTheGlViewAndCreatesTheHelpers()
	{
		// setupActivity runs create, start and resume, so onCreate has already built the helpers
		// before the assertions run.
		DTSActivity activity = Robolectric.setupActivity(DTSActivity.class);

		assertTrue(activity.findViewById(R.id.game_gl_surfaceview) instanceof Cocos2dxGLSurfaceView);
		assertSame(activity, activity.mMusic.mContext);
		assertSame(activity, activity.mFacebook.mContext);
		assertSame(activity, activity.mOpenFeint.mContext);
	}
}
