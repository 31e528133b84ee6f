// Stand-in for the OpenFeint SDK's achievement: unlocks and progression are recorded in memory.
package com.openfeint.api.resource;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.openfeint.api.OpenFeint;

public class Achievement
{
	private static final Set<String>			sUnlocked = new HashSet<String>();
	private static final Map<String, Float>		sProgression = new HashMap<String, Float>();

	private final String						mResourceID;
	public float								percentComplete;

	public Achievement(String resourceID)
	{
		mResourceID = resourceID;
		percentComplete = sProgression.getOrDefault(resourceID, 0f);
	}

	public void unlock(UnlockCB cb)
	{
		if (OpenFeint.isUserLoggedIn())
		{
			cb.onSuccess(sUnlocked.add(mResourceID));
		}
		else
		{
			OpenFeint.keepOfflineData(() -> sUnlocked.add(mResourceID));
			cb.onFailure("No player is signed in; the unlock is kept as offline data");
		}
	}

	public void updateProgression(float percentComplete, UnlockCB cb)
	{
		sProgression.put(mResourceID, percentComplete);
	}

	public interface UnlockCB
	{
		void onSuccess(boolean newUnlock);

		void onFailure(String exceptionMessage);
	}
}
