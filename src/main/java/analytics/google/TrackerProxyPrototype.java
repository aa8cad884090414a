package analytics.google;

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
public class TrackerProxyPrototype extends KrollProxyPrototype
{
	private static final String TAG = "TrackerProxyPrototype";

	private static final String CLASS_TAG = "TrackerProxy";

	// Any proxy object that is created will have this as its "parent" prototype
	// object in the JavaScript context (through its internal __proto__ chain).
	// In turn, anything added here will cause API pollution and might also cause
	// lost calls if they are warranted on other Proxy types, if you find yourself
	// changing this object in any nature to something other than debugging output,
	// it is likely that you are actually looking for a Prototype class specific
	// to a type of Proxy.
	private static TrackerProxyPrototype trackerProxyPrototype;

	/**
	 * Returns null until the first exact TrackerProxyPrototype is constructed, and again after
	 * dispose().
	 */
	public static TrackerProxyPrototype getProxyPrototype() {
		return trackerProxyPrototype;
	}

	public static void dispose() {
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		trackerProxyPrototype = null;
	}

	@SuppressWarnings("static-access")
	public TrackerProxyPrototype() 
	{
		// NOTE: The BaseFunction that represents this object is actually
		// the constructor Function object for the clase, it also appears
		// in the chain of prototypes for any object created through this
		// object. So don't go installing a binding or property that is legitimate
		// only on a TrackerProxy proxy.
		if(
			trackerProxyPrototype == null
				// Will be called for any new subclasses extending TrackerProxyPrototype
				&& getClass().equals(TrackerProxyPrototype.class)
		){
			// The first exact-class instance becomes the shared prototype; subclasses and later
			// instances leave it unchanged.
			trackerProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}

	}
	
	// NOTE: This getPrototype() should be overriding BoundObject's implicit
	// and default return of Object.prototype, so in doing this, we're already
	// insuring that the TrackerProxyPrototype lives as the _parent_ of
	// TrackerProxy ProxyPrototype object(s).
	@Override
	public Scriptable getPrototype() 
	{
		// If you're looking at this and wish to add some additional global
		// method or property you believe should be within the context of a
		// TrackerProxy object, it probably doesn't belong here.
		// Check in TrackerProxy ProxyPrototype instead.
		if (this == trackerProxyPrototype)
		{
			// The shared instance chains to the base proxy prototype; every other instance chains
			// to the shared one.
			return KrollProxyPrototype.getProxyPrototype();
		}
		else
		{
			// The prototype of the proxy prototype (gulp) is this...
			return trackerProxyPrototype;
		}
	}
	
	@Override
	protected Class<? extends Proxy> getParent()
	{
		// This represents the parent class of this proxy in the sense of
		// the underlying _Java_ hierarchy if any should need to be resolved.
		return KrollProxyPrototype.class;
	}
	
	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		// And this is how we get new proxies into the world via
		// firing off calls to KrollProxy.
		// Just switch this out in concrete type specific prototypes.
		return KrollProxy.createProxy(TrackerProxy.class, getRhinoObject(), args, creationUrl);
	}

	public void trackTiming(Context _ctx, Scriptable _thisObj, Object[] __args) {

		Log.d(TAG, "trackTiming()", Log.DEBUG_MODE);

		try {

			// Throws ClassCastException unless the receiver wraps a TrackerProxy; the catch below
			// turns it into a script error.
			TrackerProxy proxy = (TrackerProxy)((Proxy)_thisObj).getProxy();

			if (__args.length < 1) {
				throw new IllegalArgumentException("trackTiming: Invalid number of arguments. Expected 1 but got " + __args.length);
			}

			// A non-object argument fails the HashMap cast and becomes a script error.
			java.util.HashMap timingOptions = (java.util.HashMap)TypeConverter.jsObjectToJavaObject(__args[0], _thisObj);
			proxy.trackTiming(timingOptions);
		}
		catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void trackScreen(Context _ctx, Scriptable _thisObj, Object[] __args) {

		Log.d(TAG, "trackScreen()", Log.DEBUG_MODE);

		try {

			TrackerProxy proxy = (TrackerProxy)((Proxy)_thisObj).getProxy();

			if (__args.length < 1) {
				throw new IllegalArgumentException("trackScreen: Invalid number of arguments. Expected 1 but got " + __args.length);
			}

			String screenName = TypeConverter.jsObjectToJavaString(__args[0], _thisObj);
			proxy.trackScreen(screenName);
		}
		catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void trackEvent(Context _ctx, Scriptable _thisObj, Object[] __args) {

		Log.d(TAG, "trackEvent()", Log.DEBUG_MODE);

		try {

			TrackerProxy proxy = (TrackerProxy)((Proxy)_thisObj).getProxy();

			if (__args.length < 1) {
				throw new IllegalArgumentException("trackEvent: Invalid number of arguments. Expected 1 but got " + __args.length);
			}

			java.util.HashMap eventOptions = (java.util.HashMap)TypeConverter.jsObjectToJavaObject(__args[0], _thisObj);
			proxy.trackEvent(eventOptions);
		}
		catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void trackSocial(Context _ctx, Scriptable _thisObj, Object[] __args) {

		Log.d(TAG, "trackSocial()", Log.DEBUG_MODE);

		try {

			TrackerProxy proxy = (TrackerProxy)((Proxy)_thisObj).getProxy();

			if (__args.length < 1) {
				throw new IllegalArgumentException("trackSocial: Invalid number of arguments. Expected 1 but got " + __args.length);
			}

			java.util.HashMap socialOptions = (java.util.HashMap)TypeConverter.jsObjectToJavaObject(__args[0], _thisObj);
			proxy.trackSocial(socialOptions);
		}
		catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void trackTransaction(Context _ctx, Scriptable _thisObj, Object[] __args) {

		Log.d(TAG, "trackTransaction()", Log.DEBUG_MODE);

		try {

			TrackerProxy proxy = (TrackerProxy)((Proxy)_thisObj).getProxy();

			if (__args.length < 1) {
				throw new IllegalArgumentException("trackTransaction: Invalid number of arguments. Expected 1 but got " + __args.length);
			}

			// null is let through and reaches trackTransaction as null; any other non-Proxy value
			// is rejected before conversion.
			if(!(__args[0] instanceof Proxy) && (__args[0] != null)) {
				String msg = "Invalid value, expected type Proxy, got: " + __args[0];
				Log.e(TAG, msg);
				throw new IllegalArgumentException(msg);
			}
			// A Proxy that wraps something other than a TransactionProxy fails this cast.
			TransactionProxy transaction = (TransactionProxy)TypeConverter.jsObjectToJavaObject(__args[0], _thisObj);
			proxy.trackTransaction(transaction);
		}
		catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	// NOTE: These constructs are used internally and invoked by Rhino for
	// storing the prototype function bindings.
	private static final int
		Id_constructor = 1,
		Id_trackTiming = 2,
		Id_trackScreen = 3,
		Id_trackEvent = 4,
		Id_trackSocial = 5,
		Id_trackTransaction = 6;

	/**
	 * Must equal the highest Id_ above so Rhino allocates every method slot.
	 */
	public static final int MAX_PROTOTYPE_ID = 6;

	@Override
	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	@Override
	protected int findPrototypeId(String s) {

		int id = 0; String X = null;
        switch (s.length()) {
          case 10: X="trackEvent"; id=Id_trackEvent; break;
          // Four names have length 11, so character 6 tells them apart: c, i, o and u for screen,
          // timing, social and constructor. Any new 11-letter name must differ at that position.
          case 11: switch (s.charAt(6)) { 
          case 'c': X="trackScreen"; id=Id_trackScreen; break;
          case 'i': X="trackTiming"; id=Id_trackTiming; break;
          case 'o': X="trackSocial"; id=Id_trackSocial; break;
          case 'u': X="constructor"; id=Id_constructor; break; } break;
          case 16: X="trackTransaction"; id=Id_trackTransaction; break;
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
            case Id_trackTiming:     arity=1;s="trackTiming";		break;
            case Id_trackScreen:     arity=1;s="trackScreen";		break;
            case Id_trackEvent:     arity=1;s="trackEvent";		break;
            case Id_trackSocial:     arity=1;s="trackSocial";		break;
            case Id_trackTransaction:     arity=1;s="trackTransaction";		break;
            // Ids outside this class's range belong to KrollProxyPrototype.
            default: super.initPrototypeId(id); //Delegate up to KrollProxyPrototype if its not something we handle

				 return;
        }
        initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {

		// Functions tagged by other classes are handled by the parent prototype.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args); //Delegate up to KrollProxy
		}

		// Walks to the nearest TrackerProxyPrototype in the chain; thisObj becomes null if there
		// is none.
		while (thisObj != null && !(thisObj instanceof TrackerProxyPrototype)) {
            thisObj = thisObj.getPrototype();
        }

		int methodId = f.methodId();

		switch(methodId) {
			case Id_constructor:
				return jsConstructor(scope, args);

			case Id_trackTiming: {
				// All track methods return nothing to JS, so each case yields Undefined.
				this.trackTiming(cx, thisObj, args);
				return Undefined.instance;
			}

			case Id_trackScreen: {
				this.trackScreen(cx, thisObj, args);
				return Undefined.instance;
			}

			case Id_trackEvent: {
				this.trackEvent(cx, thisObj, args);
				return Undefined.instance;
			}

			case Id_trackSocial: {
				this.trackSocial(cx, thisObj, args);
				return Undefined.instance;
			}

			case Id_trackTransaction: {
				this.trackTransaction(cx, thisObj, args);
				return Undefined.instance;
			}

			default:
				throw new IllegalArgumentException(String.valueOf(methodId));
		}
	}

	/**
	 * No instance properties are declared for this type, so no instance id lookups are overridden.
	 */
	public static final int MAX_INSTANCE_ID = -1;

	@Override
	public String getClassName()
	{
		return "TrackerProxy";
	}
}
