/* Stands in for Titanium's Kroll runtime. */
package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Scriptable;

/**
 * The Java side of a JavaScript object: its properties, and the Rhino object it is linked to.
 */
public class KrollProxy implements KrollProxySupport
{
	private final HashMap<String, Object> properties = new HashMap<>();
	private Proxy rhinoObject;

	/**
	 * Makes a proxy of the given class through its no-argument constructor, links it with the new
	 * JavaScript object, and takes a first argument that is a dictionary as its properties.
	 */
	@SuppressWarnings("unchecked")
	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, Scriptable rhinoObject, Object[] args, String creationUrl) {
		KrollProxy proxy = Proxy.newObject(proxyClass);
		((Proxy) rhinoObject).setProxy(proxy);
		Object dict = args.length > 0 ? TypeConverter.jsObjectToJavaObject(args[0], rhinoObject) : null;
		if (dict instanceof Map) {
			((Map<String, Object>) dict).forEach(proxy::setProperty);
		}
		return proxy;
	}

	public Proxy getRhinoObject() {
		return rhinoObject;
	}

	public void setRhinoObject(Proxy rhinoObject) {
		this.rhinoObject = rhinoObject;
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	/**
	 * Called after a property is assigned from JavaScript; a proxy that reacts to it overrides this.
	 */
	public void onPropertyChanged(String name, Object value) {
	}
}
