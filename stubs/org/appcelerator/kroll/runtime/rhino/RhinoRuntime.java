/* Stands in for Titanium's Kroll runtime. */
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * The running JavaScript runtime: its global scope, from init() to dispose().
 */
public class RhinoRuntime
{
	private static Scriptable globalScope;

	public static Scriptable getGlobalScope() {
		return globalScope;
	}

	static Scriptable init(Context cx) {
		globalScope = cx.initStandardObjects();
		return globalScope;
	}

	/**
	 * Ends the runtime: every shared prototype and built binding is dropped, so the next runtime
	 * starts fresh.
	 */
	public static void dispose() {
		KrollGeneratedBindings.dispose();
		KrollBindings.dispose();
		globalScope = null;
	}
}
