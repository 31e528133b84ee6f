package com.beldano.dts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DTSOpenFeintTest
{
	private DTSOpenFeint						mOpenFeint;

	@Before
	public void setUp()
	{
		mOpenFeint = Robolectric.setupActivity(DTSActivity.class).mOpenFeint;
		mOpenFeint.showDashboard();
	}

	private void assertFinishedWith(int resultCode)
	{
		assertEquals(resultCode, shadowOf(mOpenFeint).getResultCode());
		assertTrue(mOpenFeint.isFinishing());
	}

	private static class Answer implements Achievement.UnlockCB, Score.SubmitToCB
	{
		/**
		 * Stays null until onSuccess is called, so a failure callback leaves it null.
		 */
		Boolean mNew;

		public void onSuccess(boolean isNew)
		{
			mNew = isNew;
		}

		public void onFailure(String exceptionMessage)
		{
		}
	}

	@Test
	public void unlockAchievementFinishesOk()
	{
		mOpenFeint.unlockAchievement("unlock");
		assertFinishedWith(Activity.RESULT_OK);
	}

	@Test
	public void postScoreTakesWholeNumbersOnly()
	{
		mOpenFeint.postScore("42");
		assertFinishedWith(Activity.RESULT_OK);
		// "12.5" and "" are not whole numbers, so parsing them throws instead of finishing the
		// activity.
		assertThrows(NumberFormatException.class, () -> mOpenFeint.postScore("12.5"));
		assertThrows(NumberFormatException.class, () -> mOpenFeint.postScore(""));
	}

	@Test
	public void additionsToAnAchievementAddUp()
	{
		mOpenFeint.updateAchievementPercentage("progress", 20f);
		mOpenFeint.updateAchievementPercentage("progress", 30f);
		// A fresh Achievement reads the stored progression, so 20 plus 30 is expected to give 50.
		assertEquals(50f, new Achievement("progress").percentComplete, 0f);
	}

	@Test
	public void whatFailsWhileSignedOutIsSubmittedAfterSigningIn()
	{
		assertTrue(mOpenFeint.isUserLoggedIn());
		mOpenFeint.logoutUser();
		assertFalse(mOpenFeint.isUserLoggedIn());
		mOpenFeint.unlockAchievement("offline");
		assertFinishedWith(Activity.RESULT_CANCELED);
		mOpenFeint.postScore("900000");
		assertFinishedWith(Activity.RESULT_CANCELED);

		mOpenFeint.showLeaderboard();
		assertTrue(mOpenFeint.isUserLoggedIn());
		mOpenFeint.submitData();
		Answer unlock = new Answer();
		new Achievement("offline").unlock(unlock);
		// The offline unlock was applied by submitData, so unlocking the same id again reports
		// false, meaning not new.
		assertFalse(unlock.mNew);
		Answer score = new Answer();
		new Score(900000, null).submitTo(new Leaderboard("617814"), score);
		// The offline score of 900000 is already the best on that leaderboard, and an equal score
		// is not a new high score.
		assertFalse(score.mNew);
	}

	@Test
	public void dashboardShowsEachPage()
	{
		mOpenFeint.showAchievements();
		assertEquals("achievements", Dashboard.sShownPage);
		mOpenFeint.showLeaderboard();
		assertEquals("leaderboards", Dashboard.sShownPage);
		mOpenFeint.showDashboard();
		assertEquals("dashboard", Dashboard.sShownPage);
	}
}
