/*
 * Maps each proxy's fully qualified class name to its Rhino prototype class in KrollBindings, so
 * the module's three types can be bound once init has run.
 */
package analytics.google;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

/**
 * Registers the module's prototype classes with KrollBindings.
 */
public class googleAnalyticsGeneratedBindings
{
	public static void init()
	{
		KrollBindings.addExternalBinding("analytics.google.GoogleAnalyticsModule", GoogleAnalyticsModulePrototype.class);
		KrollBindings.addExternalBinding("analytics.google.TrackerProxy", TrackerProxyPrototype.class);
		KrollBindings.addExternalBinding("analytics.google.TransactionProxy", TransactionProxyPrototype.class);
	}
}
