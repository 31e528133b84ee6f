package com.beldano.dts;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity. The game's native code reads the helpers from these fields.
 */
public class DTSActivity extends Cocos2dxActivity
{
	public DTSMusic								mMusic;
	public DTSFacebook							mFacebook;
	public DTSOpenFeint							mOpenFeint;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);

		mMusic = new DTSMusic(this);
		mFacebook = new DTSFacebook(this);
		mOpenFeint = new DTSOpenFeint(this);
	}
}
