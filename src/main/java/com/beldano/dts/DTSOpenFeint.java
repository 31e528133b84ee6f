/*
 * Wraps OpenFeint calls for achievements, scores and dashboard screens. Unlocking and score
 * submission are asynchronous, and their callbacks set an activity result and call finish on this
 * object. The remaining methods forward directly to static OpenFeint and Dashboard calls.
 */
package com.beldano.dts;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

public class DTSOpenFeint extends Activity 
{
	private static final String TAG = "DTSOpenFeint";
	public Context 								mContext;
	
	public DTSOpenFeint(Context context) 
	{
		mContext = context;
	}
	
	public void unlockAchievement(String strID)
    {
    	Log.i(TAG, "unlockAchievement: Unlocking achievement " + strID);
        
        final Achievement a = new Achievement(strID);
        
        // Whether the unlock was new is passed to onSuccess but not used; both outcomes end with
        // finish().
        a.unlock(new Achievement.UnlockCB ()
            {
                public void onSuccess(boolean newUnlock) 
                { 
                	setResult(RESULT_OK);
                	finish(); 
                }
    
                public void onFailure(String exceptionMessage) 
                {
                	Log.i(TAG, "Error (" + exceptionMessage + ") unlocking achievement.");
                	setResult(RESULT_CANCELED);
                	finish();
                }
             });
    }
	
    public void updateAchievementPercentage (String strID, float fAddPercentage)
    {
        Achievement a = new Achievement(strID);

        // The amount is added to the percentComplete of a newly built Achievement, and that total
        // is sent with no callback.
        a.percentComplete += fAddPercentage;
        a.updateProgression(a.percentComplete, null);
    }

    public void postScore(String strScore)
    {
    	// Long.valueOf throws NumberFormatException for text that is not a whole number, and that
    	// exception reaches the caller before anything is logged.
    	long scoreNum = Long.valueOf(strScore);
    	Log.i(TAG, String.format("postScore: Posting score %d", scoreNum));
    	
        Score s = new Score(scoreNum, null);
        // Every score goes to this one fixed leaderboard ID.
        Leaderboard l = new Leaderboard("617814");
        
        s.submitTo(l, new Score.SubmitToCB()
        {
            public void onSuccess(boolean newHighScore) 
            {
            	setResult(RESULT_OK);
            	finish(); 
            }
            
            public void onFailure(String exceptionMessage)
            {
            	Log.i(TAG, "Error (" + exceptionMessage + ") posting score.");
            	setResult(RESULT_CANCELED);
            	finish();
            }
         });
    }
    
    public boolean isUserLoggedIn()
    {
    	return OpenFeint.isUserLoggedIn();
    }

    public void logoutUser()
    {
    	OpenFeint.logoutUser();
    }
    
	public void submitData()
	{
		// This asks OpenFeint to submit any data it is holding while offline.
		OpenFeint.trySubmitOfflineData();
	}
	
    public void showDashboard()
    {
        Dashboard.open();
    }

    public void showAchievements()
    {
        Dashboard.openAchievements();
    }

    public void showLeaderboard()
    {
        Dashboard.openLeaderboards();
    }
}
