// Stand-in for the cocos2d-x engine's activity: the engine is not rebuilt here, and the game's
// activity only needs it to be an Activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity
{
}
