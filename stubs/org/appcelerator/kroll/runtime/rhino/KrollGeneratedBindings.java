/* Stands in for Titanium's Kroll runtime. */
package org.appcelerator.kroll.runtime.rhino;

import java.util.LinkedHashSet;

/**
 * The prototype classes whose shared prototype the running runtime has made.
 */
public class KrollGeneratedBindings
{
	private static final LinkedHashSet<Class<?>> usedPrototypeClasses = new LinkedHashSet<>();

	public static void registerUsedPrototypeClass(Class<?> prototypeClass) {
		usedPrototypeClasses.add(prototypeClass);
	}

	/**
	 * Calls each recorded class's static dispose(), which drops its shared prototype.
	 */
	static void dispose() {
		for (Class<?> prototypeClass : usedPrototypeClasses) {
			try {
				prototypeClass.getMethod("dispose").invoke(null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		usedPrototypeClasses.clear();
	}
}
