/* Stands in for Titanium's Kroll runtime. */
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * Binding names (a proxy's full class name) with their prototype classes, and the JavaScript
 * constructors built from them in the running runtime.
 */
public class KrollBindings
{
	private static final HashMap<String, Class<? extends Proxy>> externalBindings = new HashMap<>();
	private static final HashMap<String, Function> builtBindings = new HashMap<>();

	public static void addExternalBinding(String name, Class<? extends Proxy> prototypeClass) {
		externalBindings.put(name, prototypeClass);
	}

	/**
	 * The constructor of the named binding, built once per runtime; its shared prototype is made
	 * here. A null prototype class is taken from the registered binding.
	 */
	public static Function getProxyBinding(Context cx, Scriptable scope, String name, Class<? extends Proxy> prototypeClass) {
		Function binding = builtBindings.get(name);
		if (binding == null) {
			Proxy prototype = Proxy.newObject(prototypeClass != null ? prototypeClass : externalBindings.get(name));
			binding = prototype.exportAsJSClass(prototype.getMaxPrototypeId(), scope, false);
			// exportAsJSClass also defines a global named after the class, which Titanium's scope has not.
			scope.delete(prototype.getClassName());
			builtBindings.put(name, binding);
		}
		return binding;
	}

	static void dispose() {
		builtBindings.clear();
	}
}
