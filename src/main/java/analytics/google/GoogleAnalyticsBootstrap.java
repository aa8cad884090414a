package analytics.google;

import org.appcelerator.kroll.KrollExternalModule;

/**
 * This class is used by Kroll to load the native code.
 *
 */
public class GoogleAnalyticsBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		// Hands control to the native side so it can register this module's bindings; the Java
		// side does nothing else.
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
