/* Stands in for Titanium's Kroll runtime. */
package org.appcelerator.kroll;

/**
 * A module with native code; the host calls its bootstrap() before the app runs.
 */
public interface KrollExternalModule
{
	void bootstrap();
}
