/* Stands in for Titanium's Kroll runtime. */
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * Makes JavaScript objects of proxies by their binding name.
 */
public class ProxyFactory
{
	public static Scriptable createRhinoProxy(Context cx, Scriptable scope, String name, Object[] args) {
		return KrollBindings.getProxyBinding(cx, RhinoRuntime.getGlobalScope(), name, null).construct(cx, scope, args);
	}
}
