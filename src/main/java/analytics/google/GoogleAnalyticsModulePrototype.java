package analytics.google;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * This is the prototype object that sits between root Object.prototype
 * and the inheritance chain for any instance of this object.
 *
 * Any invocation of a new object is routed through this Object's constructor.
 *
 * Anything added here will be at the far end of the prototype chain
 * of any instance of this BoundObject, so any default JavaScript-style
 * functions that might ought to be overriden or otherwise intercepted
 * before a call makes its way to Java should end up here. This class extends
 * BoundObject through ScriptableObject, so as long as we're in the
 * prototype chain of any instance, we should be getting invoked,
 * as through BaseFunction:call or BaseFunction:construct, both defined
 * in BaseFunction.
 */
public class GoogleAnalyticsModulePrototype extends KrollModulePrototype
{
	private static final String TAG = "GoogleAnalyticsModulePrototype";

	private static final String CLASS_TAG = "GoogleAnalyticsModule";

	// Any proxy object that is created will have this as its "parent" prototype
	// object in the JavaScript context (through its internal __proto__ chain).
	// In turn, anything added here will cause API pollution and might also cause
	// lost calls if they are warranted on other Proxy types, if you find yourself
	// changing this object in any nature to something other than debugging output,
	// it is likely that you are actually looking for a Prototype class specific
	// to a type of Proxy.
	private static GoogleAnalyticsModulePrototype googleAnalyticsModulePrototype;

	/**
	 * Returns null until the first exact GoogleAnalyticsModulePrototype has been constructed, and
	 * again after dispose().
	 */
	public static GoogleAnalyticsModulePrototype getProxyPrototype() {
		return googleAnalyticsModulePrototype;
	}

	public static void dispose() {
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		// Only clears the static slot; the next exact-class construction will claim it and
		// register the class again.
		googleAnalyticsModulePrototype = null;
	}

	@SuppressWarnings("static-access")
	public GoogleAnalyticsModulePrototype() 
	{
		// NOTE: The BaseFunction that represents this object is actually
		// the constructor Function object for the clase, it also appears
		// in the chain of prototypes for any object created through this
		// object. So don't go installing a binding or property that is legitimate
		// only on a GoogleAnalyticsModule proxy.
		if(
			googleAnalyticsModulePrototype == null
				// Will be called for any new subclasses extending GoogleAnalyticsModulePrototype
				&& getClass().equals(GoogleAnalyticsModulePrototype.class)
		){
			// The first exact-class instance becomes the shared prototype; later instances and
			// subclasses never replace it.
			googleAnalyticsModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}

		// Set on every instance, not only the shared one, so each one reports itself as a module.
		isModule = true;
	}
	
	// NOTE: This getPrototype() should be overriding BoundObject's implicit
	// and default return of Object.prototype, so in doing this, we're already
	// insuring that the GoogleAnalyticsModulePrototype lives as the _parent_ of
	// GoogleAnalyticsModule ProxyPrototype object(s).
	@Override
	public Scriptable getPrototype() 
	{
		// If you're looking at this and wish to add some additional global
		// method or property you believe should be within the context of a
		// GoogleAnalyticsModule object, it probably doesn't belong here.
		// Check in GoogleAnalyticsModule ProxyPrototype instead.
		if (this == googleAnalyticsModulePrototype)
		{
			// The shared instance chains up to the module base prototype; every other instance
			// chains to the shared one. If the shared slot is null, non-shared instances return
			// null here.
			return KrollModulePrototype.getProxyPrototype();
		}
		else
		{
			// The prototype of the proxy prototype (gulp) is this...
			return googleAnalyticsModulePrototype;
		}
	}
	
	@Override
	protected Class<? extends Proxy> getParent()
	{
		// This represents the parent class of this proxy in the sense of
		// the underlying _Java_ hierarchy if any should need to be resolved.
		return KrollModulePrototype.class;
	}
	
	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		// And this is how we get new proxies into the world via
		// firing off calls to KrollProxy.
		// Just switch this out in concrete type specific prototypes.
		return KrollProxy.createProxy(GoogleAnalyticsModule.class, getRhinoObject(), args, creationUrl);
	}

	public Object makeTransaction(Context _ctx, Scriptable _thisObj, Object[] __args) {

		Log.d(TAG, "makeTransaction()", Log.DEBUG_MODE);

		try {

			// Throws ClassCastException if the receiver is not a Proxy wrapping a
			// GoogleAnalyticsModule; the catch below turns it into a script error.
			GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)((Proxy)_thisObj).getProxy();

			if (__args.length < 1) {
				throw new IllegalArgumentException("makeTransaction: Invalid number of arguments. Expected 1 but got " + __args.length);
			}

			// Expects a JS object; anything that does not convert to a HashMap fails the cast and
			// surfaces as a script error.
			java.util.HashMap transactionOptions = (java.util.HashMap)TypeConverter.jsObjectToJavaObject(__args[0], _thisObj);
			// Converts the Java return into its JS wrapper; the cast fails if the converter
			// returns anything other than a Proxy.
			return (Proxy) TypeConverter.javaObjectToJsObject(proxy.makeTransaction(transactionOptions), this);
		}
		catch(Throwable t) {
			// throwAsScriptRuntimeEx always throws, so the return below only satisfies the
			// compiler.
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public Object getTracker(Context _ctx, Scriptable _thisObj, Object[] __args) {

		Log.d(TAG, "getTracker()", Log.DEBUG_MODE);

		try {

			GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)((Proxy)_thisObj).getProxy();

			if (__args.length < 1) {
				throw new IllegalArgumentException("getTracker: Invalid number of arguments. Expected 1 but got " + __args.length);
			}

			// Extra arguments beyond the first are ignored.
			String trackerId = TypeConverter.jsObjectToJavaString(__args[0], _thisObj);
			return (Proxy) TypeConverter.javaObjectToJsObject(proxy.getTracker(trackerId), this);
		}
		catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public void setter_dispatchInterval(Object arg) {
		Log.d(TAG, "set dispatchInterval", Log.DEBUG_MODE);
		GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)getProxy();
		// Non-numeric values go through the converter's int coercion without a type check, unlike
		// the boolean setters.
		proxy.setDispatchInterval(TypeConverter.jsObjectToJavaInt(arg, this));
	}

	public Proxy getter_defaultTracker() {
		Log.d(TAG, "get defaultTracker", Log.DEBUG_MODE);
		GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)getProxy();
		return (Proxy) TypeConverter.javaObjectToJsObject(proxy.getDefaultTracker(), this);
	}

	public void setter_debug(Object arg) {
		Log.d(TAG, "set debug", Log.DEBUG_MODE);
		GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)getProxy();

		// A non-Boolean is only logged; it is still coerced and applied below, so the call never
		// throws for a wrong type.
		if (!(arg instanceof Boolean)) {
			String msg = "Invalid value, expected type Boolean, got: " + arg;
			Log.e(TAG, msg);
		}

		proxy.setDebug(TypeConverter.jsObjectToJavaBoolean(arg, this));
	}

	public void setter_optOut(Object arg) {
		Log.d(TAG, "set optOut", Log.DEBUG_MODE);
		GoogleAnalyticsModule proxy = (GoogleAnalyticsModule)getProxy();

		// Same rule as debug: log a wrong type, then coerce and apply anyway.
		if (!(arg instanceof Boolean)) {
			String msg = "Invalid value, expected type Boolean, got: " + arg;
			Log.e(TAG, msg);
		}

		proxy.setOptOut(TypeConverter.jsObjectToJavaBoolean(arg, this));
	}

	// NOTE: These constructs are used internally and invoked by Rhino for
	// storing the prototype function bindings.
	private static final int
		Id_constructor = 1,
		Id_makeTransaction = 2,
		Id_getTracker = 3,
		Id_createTracker = 4,
		Id_createTransaction = 5;

	/**
	 * Must equal the highest Id_ above; Rhino sizes its prototype slot table from this value.
	 */
	public static final int MAX_PROTOTYPE_ID = 5;

	@Override
	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	@Override
	protected int findPrototypeId(String s) {

		int id = 0; String X = null;
        // Each name here has a distinct length, so the length alone selects the single candidate.
        // Adding a name of equal length needs a second discriminator, as in TrackerProxyPrototype.
        switch (s.length()) {
          case 10: X="getTracker"; id=Id_getTracker; break;
          case 11: X="constructor"; id=Id_constructor; break;
          case 13: X="createTracker"; id=Id_createTracker; break;
          case 15: X="makeTransaction"; id=Id_makeTransaction; break;
          case 17: X="createTransaction"; id=Id_createTransaction; break;
       }
       // The length only picks a candidate; the name itself must match too
       if (X != null && X != s && !X.equals(s)) {
            id = 0;
       }

		return id;
	}

	@Override
	protected void initPrototypeId(int id) {

        int arity;
        String s;
        switch (id) {
            case Id_constructor:     arity=0;s="constructor";		break;
            case Id_makeTransaction:     arity=1;s="makeTransaction";		break;
            case Id_getTracker:     arity=1;s="getTracker";		break;
            case Id_createTracker:     arity=1;s="createTracker";		break;
            case Id_createTransaction:     arity=1;s="createTransaction";		break;
            // Ids this class does not own are passed to the parent prototype, which owns
            // lower-level bindings.
            default: super.initPrototypeId(id); //Delegate up to KrollProxyPrototype if its not something we handle

				 return;
        }
        // Tagging with CLASS_TAG lets execIdCall recognise these functions as its own.
        initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {

		// Functions tagged by another class belong to a parent prototype and are dispatched there.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args); //Delegate up to KrollProxy
		}

		// Walks up from the receiver to the first prototype of this type; thisObj may end up null
		// if none is found.
		while (thisObj != null && !(thisObj instanceof GoogleAnalyticsModulePrototype)) {
            thisObj = thisObj.getPrototype();
        }

		int methodId = f.methodId();

		switch(methodId) {
			case Id_constructor:
				return jsConstructor(scope, args);

			case Id_makeTransaction: {
				// The walked thisObj is passed on, so the method casts the prototype found above,
				// not the original receiver.
				return this.makeTransaction(cx, thisObj, args);
			}

			case Id_getTracker: {
				return this.getTracker(cx, thisObj, args);
			}

			case Id_createTracker: {
				// Both factory cases build proxies by class-name string; that string must match
				// the proxy class's full name.
				return ProxyFactory.createRhinoProxy(cx, scope, "analytics.google.TrackerProxy", args);
			}

			case Id_createTransaction: {
				return ProxyFactory.createRhinoProxy(cx, scope, "analytics.google.TransactionProxy", args);
			}

			default:
				throw new IllegalArgumentException(String.valueOf(methodId));
		}
	}

	private static final int
		ISTART = 0,
		Id_dispatchInterval = 1,
		Id_defaultTracker = 2,
		Id_debug = 3,
		Id_optOut = 4,
		Id_Transaction = 5,
		Id_Tracker = 6;

	/**
	 * Must equal the highest instance Id_ below, or the last property is not reachable.
	 */
	public static final int MAX_INSTANCE_ID = 6;

	@Override
	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}

	@Override
	protected int findInstanceIdInfo(String s) {

		int id = 0; String X = null;
		switch (s.length()) {
			case 5: X="debug"; id=Id_debug; break;
			case 6: X="optOut"; id=Id_optOut; break;
			case 7: X="Tracker"; id=Id_Tracker; break;
			case 11: X="Transaction"; id=Id_Transaction; break;
			case 14: X="defaultTracker"; id=Id_defaultTracker; break;
			case 16: X="dispatchInterval"; id=Id_dispatchInterval; break;
		}
		// The length only picks a candidate; the name itself must match too
		if (X != null && X != s && !X.equals(s)) {
			id = 0;
		}

		if (id == 0) {
			return id;
		}

		// Every instance property is reported PERMANENT, so scripts cannot delete it.
		return instanceIdInfo(PERMANENT, id);
	}

	@Override
	protected String getInstanceIdName(int id) {
		switch (id) {
		case Id_dispatchInterval: return "dispatchInterval";
		case Id_defaultTracker: return "defaultTracker";
		case Id_debug: return "debug";
		case Id_optOut: return "optOut";
		case Id_Transaction: return "Transaction";
		case Id_Tracker: return "Tracker";
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	private Object API_Transaction = null;
	private Object API_Tracker = null;

	@Override
	protected Object getInstanceIdValue(int id, Scriptable start) {
		GoogleAnalyticsModulePrototype proto = this;
		// Uses the nearest prototype of this type in the chain; falls back to this when none is
		// found.
		while (start != null && !(start instanceof GoogleAnalyticsModulePrototype)) {
        	start = start.getPrototype();
        }
        if(start instanceof GoogleAnalyticsModulePrototype) {
        	proto = (GoogleAnalyticsModulePrototype) start;
        }
		switch (id) {
		case Id_dispatchInterval:{ 
			// dispatchInterval, debug and optOut are read from the stored property map, not from
			// the native module.
			return proto.getProperty("dispatchInterval");
		 }

		case Id_defaultTracker:{ 
			return proto.getter_defaultTracker();
		 }

		case Id_debug:{ 
			return proto.getProperty("debug");
		 }

		case Id_optOut:{ 
			return proto.getProperty("optOut");
		 }

		case Id_Transaction:{
			if (proto.API_Transaction == null) {
				Context context = Context.getCurrentContext();
			    Scriptable scope = RhinoRuntime.getGlobalScope();
			    // The binding is fetched once per prototype instance and cached; a Proxy assigned
			    // through the setter replaces the cache.
			    proto.API_Transaction = KrollBindings.getProxyBinding(context, scope, "analytics.google.TransactionProxy", TransactionProxyPrototype.class);
			}
			return proto.API_Transaction;
		}

		case Id_Tracker:{
			if (proto.API_Tracker == null) {
				Context context = Context.getCurrentContext();
			    Scriptable scope = RhinoRuntime.getGlobalScope();
			    proto.API_Tracker = KrollBindings.getProxyBinding(context, scope, "analytics.google.TrackerProxy", TrackerProxyPrototype.class);
			}
			return proto.API_Tracker;
		}

		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		// The original start is kept because the loop below overwrites start while walking the
		// chain.
		Scriptable startValue = start;
		GoogleAnalyticsModulePrototype proto = this;
		while (start != null && !(start instanceof GoogleAnalyticsModulePrototype)) {
        	start = start.getPrototype();
        }
        if(start instanceof GoogleAnalyticsModulePrototype) {
        	proto = (GoogleAnalyticsModulePrototype) start;
        }
		switch(id) {
		case Id_dispatchInterval: {
			proto.setter_dispatchInterval(value);
		break;
		}

		case Id_defaultTracker:{
			// defaultTracker has a getter only, so assignment just stores the value and fires the
			// change notification.
			proto.setProperty("defaultTracker", value);
			proto.onPropertyChanged("defaultTracker", value);
		break;
		}

		case Id_debug: {
			proto.setter_debug(value);
		break;
		}

		case Id_optOut: {
			proto.setter_optOut(value);
		break;
		}

		case Id_Transaction: {
			// Only Proxy values replace the cached binding; any other value is defined as an own
			// property on the original receiver and shadows it.
			if (value instanceof Proxy) {
				proto.API_Transaction = value;
			} else {
				defineProperty(startValue, "Transaction", value, 0);
			}
		break;
		}

		case Id_Tracker: {
			if (value instanceof Proxy) {
				proto.API_Tracker = value;
			} else {
				defineProperty(startValue, "Tracker", value, 0);
			}
		break;
		}

		default: throw new IllegalArgumentException(String.valueOf(id));
		}
	}

	@Override
	public String getClassName()
	{
		return "GoogleAnalyticsModule";
	}
}
