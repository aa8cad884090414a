/* Stands in for the Titanium host app that loads this module: runs one JavaScript app. */
package org.appcelerator.kroll.runtime.rhino;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import analytics.google.GoogleAnalyticsBootstrap;
import com.google.analytics.tracking.android.GoogleAnalytics;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * Usage: Launcher app.js. Runs the app, then prints the hits the Google Analytics stand-in recorded.
 */
public class Launcher
{
	static {
		System.loadLibrary("analytics.google");
	}

	/**
	 * Bootstraps the module and makes a new runtime whose global scope has require('analytics.google')
	 * and Ti.API.info(message).
	 */
	public static Scriptable start(Context cx) {
		new GoogleAnalyticsBootstrap().bootstrap();
		Scriptable scope = RhinoRuntime.init(cx);
		Scriptable module = ProxyFactory.createRhinoProxy(cx, scope, "analytics.google.GoogleAnalyticsModule", new Object[0]);
		ScriptableObject.putProperty(scope, "require", new LambdaFunction(scope, "require", 1, (c, s, thisObj, args) -> {
			if (!"analytics.google".equals(Context.toString(args[0]))) {
				throw Context.reportRuntimeError("Requested module not found: " + Context.toString(args[0]));
			}
			return module;
		}));
		Scriptable api = cx.newObject(scope);
		ScriptableObject.putProperty(api, "info", new LambdaFunction(scope, "info", 1, (c, s, thisObj, args) -> {
			System.out.println(Context.toString(args[0]));
			return Undefined.instance;
		}));
		Scriptable ti = cx.newObject(scope);
		ScriptableObject.putProperty(ti, "API", api);
		ScriptableObject.putProperty(scope, "Ti", ti);
		return scope;
	}

	public static void main(String[] args) throws IOException {
		Context cx = Context.enter();
		try {
			cx.evaluateString(start(cx), Files.readString(Path.of(args[0])), args[0], 1, null);
		} catch (RhinoException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
		GoogleAnalytics.getInstance().getHits().forEach(hit -> System.out.println("hit: " + hit));
	}
}
