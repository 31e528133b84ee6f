// Stand-in for the OpenFeint SDK's score: each leaderboard's best is kept in memory.
package com.openfeint.api.resource;

import java.util.HashMap;
import java.util.Map;

import com.openfeint.api.OpenFeint;

public class Score
{
	private static final Map<String, Long>		sBest = new HashMap<String, Long>();

	private final long							mScore;

	public Score(long score, String displayText)
	{
		mScore = score;
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb)
	{
		if (OpenFeint.isUserLoggedIn())
		{
			cb.onSuccess(keepBest(leaderboard.mResourceID));
		}
		else
		{
			OpenFeint.keepOfflineData(() -> keepBest(leaderboard.mResourceID));
			cb.onFailure("No player is signed in; the score is kept as offline data");
		}
	}

	private boolean keepBest(String leaderboardID)
	{
		Long best = sBest.get(leaderboardID);
		if (best != null && best >= mScore)
		{
			return false;
		}
		sBest.put(leaderboardID, mScore);
		return true;
	}

	public interface SubmitToCB
	{
		void onSuccess(boolean newHighScore);

		void onFailure(String exceptionMessage);
	}
}
