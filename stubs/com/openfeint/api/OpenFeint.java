// Stand-in for the OpenFeint SDK, whose service no longer exists: a player is signed in at the
// start, and what is sent while signed out is kept in memory until trySubmitOfflineData.
package com.openfeint.api;

import java.util.ArrayList;
import java.util.List;

public class OpenFeint
{
	private static boolean						sUserLoggedIn = true;
	private static final List<Runnable>			sOfflineData = new ArrayList<Runnable>();

	public static boolean isUserLoggedIn()
	{
		return sUserLoggedIn;
	}

	public static void logoutUser()
	{
		sUserLoggedIn = false;
	}

	public static void trySubmitOfflineData()
	{
		if (sUserLoggedIn)
		{
			for (Runnable send : sOfflineData)
			{
				send.run();
			}
			sOfflineData.clear();
		}
	}

	/** Stand-in only: the dashboard is where a player signs in. */
	public static void loginUser()
	{
		sUserLoggedIn = true;
	}

	/** Stand-in only: keeps a send made while signed out for trySubmitOfflineData. */
	public static void keepOfflineData(Runnable send)
	{
		sOfflineData.add(send);
	}
}
