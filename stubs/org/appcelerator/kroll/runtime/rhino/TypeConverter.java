/* Stands in for Titanium's Kroll runtime. */
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollProxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * Converts values between JavaScript and Java.
 */
public class TypeConverter
{
	/**
	 * A proxy's JavaScript object becomes its KrollProxy, a JavaScript object a HashMap of converted
	 * values, a string a Java String and undefined null; numbers and booleans stay as they are.
	 */
	public static Object jsObjectToJavaObject(Object value, Scriptable scope) {
		if (value instanceof Proxy) {
			return ((Proxy) value).getProxy();
		}
		if (value instanceof Map) {
			HashMap<String, Object> map = new HashMap<>();
			((Map<?, ?>) value).forEach((key, item) -> map.put(key.toString(), jsObjectToJavaObject(item, scope)));
			return map;
		}
		if (value instanceof CharSequence) {
			return value.toString();
		}
		return Undefined.isUndefined(value) ? null : value;
	}

	public static String jsObjectToJavaString(Object value, Scriptable scope) {
		return value == null || Undefined.isUndefined(value) ? null : Context.toString(value);
	}

	public static int jsObjectToJavaInt(Object value, Scriptable scope) {
		return (int) Context.toNumber(value);
	}

	public static boolean jsObjectToJavaBoolean(Object value, Scriptable scope) {
		return Context.toBoolean(value);
	}

	/**
	 * A KrollProxy becomes its JavaScript object, made through the binding of its class name the
	 * first time; other values stay as they are.
	 */
	public static Object javaObjectToJsObject(Object value, Scriptable scope) {
		if (!(value instanceof KrollProxy)) {
			return value;
		}
		KrollProxy proxy = (KrollProxy) value;
		if (proxy.getRhinoObject() == null) {
			Function binding = KrollBindings.getProxyBinding(Context.getCurrentContext(), RhinoRuntime.getGlobalScope(), proxy.getClass().getName(), null);
			((Proxy) ScriptableObject.getProperty(binding, "prototype")).newInstance(scope).setProxy(proxy);
		}
		return proxy.getRhinoObject();
	}
}
