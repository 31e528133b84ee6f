// Stands in for the game's native library, which can't be loaded here: records each path that
// DTSMusic tells the native side of, and the thread it was told on.
package com.beldano.dts;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DTSMusic.class)
public class ShadowDTSMusic
{
	public static final List<String>			sPaths = new CopyOnWriteArrayList<String>();
	public static final List<Thread>			sThreads = new CopyOnWriteArrayList<Thread>();

	@Implementation
	protected static void nativePreloadComplete(String path)
	{
		sThreads.add(Thread.currentThread());
		sPaths.add(path);
	}
}
