/* Stands in for Titanium's Kroll runtime. */
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * The base of every prototype class. One instance of each class is the shared prototype that holds
 * the methods; every other instance is the JavaScript object of one KrollProxy.
 */
public abstract class Proxy extends IdScriptableObject
{
	private KrollProxy proxy;

	public KrollProxy getProxy() {
		return proxy;
	}

	/**
	 * Links this object and the given proxy both ways.
	 */
	public void setProxy(KrollProxy proxy) {
		this.proxy = proxy;
		proxy.setRhinoObject(this);
	}

	public Scriptable getRhinoObject() {
		return this;
	}

	public Object getProperty(String name) {
		return proxy.getProperty(name);
	}

	public void setProperty(String name, Object value) {
		proxy.setProperty(name, value);
	}

	public void onPropertyChanged(String name, Object value) {
		proxy.onPropertyChanged(name, value);
	}

	protected abstract Class<? extends Proxy> getParent();

	protected abstract KrollProxySupport createProxy(String creationUrl, Object[] args);

	protected abstract int getMaxPrototypeId();

	protected Object getInstanceIdValue(int id, Scriptable start) {
		return super.getInstanceIdValue(id);
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		super.setInstanceIdValue(id, value);
	}

	@Override
	protected Object getInstanceIdValue(int id) {
		return getInstanceIdValue(id, this);
	}

	@Override
	protected void setInstanceIdValue(int id, Object value) {
		setInstanceIdValue(id, this, value);
	}

	/**
	 * Runs on the shared prototype, for `new` and ProxyFactory: makes the JavaScript object of a new
	 * proxy.
	 */
	protected Scriptable jsConstructor(Scriptable scope, Object[] args) {
		Proxy rhinoObject = newInstance(scope);
		rhinoObject.createProxy(null, args);
		return rhinoObject;
	}

	/**
	 * A new object of this class, in the top scope; the binding must be built first, so that its
	 * prototype is the shared one.
	 */
	Proxy newInstance(Scriptable scope) {
		Proxy rhinoObject = newObject(getClass());
		rhinoObject.setParentScope(ScriptableObject.getTopLevelScope(scope));
		return rhinoObject;
	}

	/**
	 * A new object of the given class, made through its no-argument constructor.
	 */
	public static <T> T newObject(Class<? extends T> type) {
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}
}
