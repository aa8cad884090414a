/*
 * Binds TransactionProxy into Rhino JavaScript. The first instance whose runtime class is exactly
 * this one becomes a static shared prototype and is registered with KrollGeneratedBindings; other
 * instances chain to it through getPrototype. Rhino turns property names into numeric ids with
 * findPrototypeId, builds function objects in initPrototypeId, and routes calls through
 * execIdCall, which dispatches to jsConstructor or addItem. addItem converts its first JavaScript
 * argument to a HashMap and passes it to the proxy. dispose clears the shared slot so that a later
 * constructor call can claim it again.
 */
package analytics.google;

import java.util.HashMap;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * Rhino prototype exposing TransactionProxy to JavaScript.
 */
public class TransactionProxyPrototype extends KrollProxyPrototype {
	private static final String TAG = "TransactionProxyPrototype";
	private static final String CLASS_TAG = "TransactionProxy";

	/**
	 * Set by the first constructor call whose class is exactly this one, and null again after
	 * dispose.
	 */
	private static TransactionProxyPrototype transactionProxyPrototype = null;

	/**
	 * Ids start at 1 because findPrototypeId uses 0 for an unknown name, and MAX_PROTOTYPE_ID must
	 * equal the highest id.
	 */
	private static final int Id_constructor = 1,
		Id_addItem = 2;
	public static final int MAX_PROTOTYPE_ID = 2;
	public static final int MAX_INSTANCE_ID = -1;

	public static TransactionProxyPrototype getProxyPrototype() {
		return transactionProxyPrototype;
	}

	public static void dispose() {
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		transactionProxyPrototype = null;
	}

	public TransactionProxyPrototype () {
		super();

		if (transactionProxyPrototype == null && getClass().equals(TransactionProxyPrototype.class)) {
			transactionProxyPrototype = this;

			// register with KrollGeneratedBindings
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}

	@Override
	public Scriptable getPrototype() {
		// The shared instance chains to the base Kroll prototype, and any other instance chains to
		// the shared one.
		if (this == transactionProxyPrototype) {
			return KrollProxyPrototype.getProxyPrototype();
		}
		return transactionProxyPrototype;
	}

	protected Class<? extends Proxy> getParent() {
		return KrollProxyPrototype.class;
	}

	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		return KrollProxy.createProxy(TransactionProxy.class, getRhinoObject(), args, creationUrl);
	}

	public void addItem(Context cx, Scriptable thisObj, Object[] args)
	{
		Log.d(TAG, "addItem()", Log.DEBUG_MODE);
		try {
			// Any failure here, such as a failed cast or a missing argument, reaches JavaScript
			// through the catch below.
			TransactionProxy tp = (TransactionProxy) ((Proxy) thisObj).getProxy();

			if (args.length < 1) {
				throw new IllegalArgumentException("addItem: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			HashMap item = (HashMap) TypeConverter.jsObjectToJavaObject(args[0], thisObj);
			tp.addItem(item);
		} catch (Throwable t) {
			// rethrow as a script runtime exception for JavaScript to catch
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	protected int findPrototypeId(String s) {
		int id = 0;
		String X = null;
		int s_length = s.length();
		// The length picks the one candidate name, and the check below rejects other names of that
		// length: "addItem" gives 2, "addItex" gives 0, and "foo" gives 0.
		if (s_length == 7) {
			X = "addItem";
			id = Id_addItem;
		}
		else if (s_length == 11) {
			X = "constructor";
			id = Id_constructor;
		}
		// The reference comparison is a shortcut that is tried before equals.
		if (X != null && X != s && !X.equals(s)) {
			id = 0;
		}

		return id;
	}

	@Override
	protected void initPrototypeId(int id)
	{
		String s;
		int arity;
		switch (id) {
			case Id_constructor:
				// Arity is the parameter count reported to Rhino for the function object.
				arity = 0;
				s = "constructor";
				break;
			case Id_addItem:
				arity = 1;
				s = "addItem";
				break;
			default:
				// Ids this class does not define are handled by the base prototype.
				super.initPrototypeId(id);
				return;
		}
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args)
	{
		// Function objects tagged by another class are executed by the parent.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}

		// Walks the prototype chain to find the prototype; if none is found, thisObj ends as null.
		while (thisObj != null)
		{
			if (thisObj instanceof TransactionProxyPrototype) {
				break;
			}
			thisObj = thisObj.getPrototype();
		}

		int id = f.methodId();
		switch (id)
		{
			case Id_constructor:
				return jsConstructor(scope, args);
			case Id_addItem:
				addItem(cx, thisObj, args);
				return Undefined.instance;
		}
		// Reached only by an id carrying this class's tag that has no case above.
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	public String getClassName() {
		return CLASS_TAG;
	}
}
