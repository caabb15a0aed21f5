/*
 * Starts two named HandlerThreads once, when the class is first used. A Handler posts work to the
 * first thread, and getUiLooper returns the second thread's Looper.
 */
package app.launcher.support;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BackgroundThreads {
	static final HandlerThread backgroundThread;
	static final HandlerThread uiThread;
	static final Handler handler;

	static {
		backgroundThread = new HandlerThread("launcher-icon-pack");
		uiThread = new HandlerThread("launcher-icon-pack-ui");
		backgroundThread.start();
		uiThread.start();
		handler = new Handler(backgroundThread.getLooper());
	}

	public static Looper getUiLooper() {
		return uiThread.getLooper();
	}
}
