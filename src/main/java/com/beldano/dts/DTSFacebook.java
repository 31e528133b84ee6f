/*
 * Starts DTSFacebookActivity from the stored context, passing the message as the "facebookMessage"
 * string extra; if no such activity is found, the stack trace is printed instead of the call
 * crashing.
 */
package com.beldano.dts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class DTSFacebook 
{
	public Context 					mContext;

	public DTSFacebook(Context context) 
	{
		this.mContext = context;
	}
	
	public void postFacebook(String message)
    {
		try 
		{
			Intent postOnFacebookWallIntent = new Intent(mContext, DTSFacebookActivity.class);
			postOnFacebookWallIntent.putExtra("facebookMessage", message);
			mContext.startActivity(postOnFacebookWallIntent);
			
		} 
		catch (ActivityNotFoundException anfe) 
		{
			anfe.printStackTrace();
		}
    }
}
