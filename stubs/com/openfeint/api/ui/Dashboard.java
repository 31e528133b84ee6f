// Stand-in for the OpenFeint SDK's dashboard: it records the page it would show and signs the
// player in, as the dashboard is where a player signs in.
package com.openfeint.api.ui;

import com.openfeint.api.OpenFeint;

public class Dashboard
{
	/** Stand-in only: the page last shown, "dashboard", "achievements" or "leaderboards". */
	public static String						sShownPage;

	public static void open()
	{
		show("dashboard");
	}

	public static void openAchievements()
	{
		show("achievements");
	}

	public static void openLeaderboards()
	{
		show("leaderboards");
	}

	private static void show(String page)
	{
		sShownPage = page;
		OpenFeint.loginUser();
	}
}
