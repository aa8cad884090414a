/* Stands in for Titanium's Kroll runtime. */
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * The base of every proxy's prototype class.
 */
public abstract class KrollProxyPrototype extends Proxy
{
	/**
	 * The shared base that each generated shared prototype chains to: Object.prototype of the
	 * runtime's global scope, so toString and instanceof work on every proxy.
	 */
	public static Scriptable getProxyPrototype() {
		return ScriptableObject.getObjectPrototype(RhinoRuntime.getGlobalScope());
	}
}
