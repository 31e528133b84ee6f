package com.beldano.dts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands the "facebookMessage" extra to the Facebook app as plain text, then finishes. A missing
 * Facebook app is only logged.
 */
public class DTSFacebookActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("facebookMessage"));
		sendIntent.setPackage("com.facebook.katana");
		try
		{
			startActivity(sendIntent);
		}
		catch (ActivityNotFoundException anfe)
		{
			anfe.printStackTrace();
		}
		finish();
	}
}
