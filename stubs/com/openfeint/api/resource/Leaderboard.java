// Stand-in for the OpenFeint SDK's leaderboard: only its id, under which Score keeps the best.
package com.openfeint.api.resource;

public class Leaderboard
{
	final String								mResourceID;

	public Leaderboard(String resourceID)
	{
		mResourceID = resourceID;
	}
}
