/* Stands in for Titanium's Kroll runtime. */
package org.appcelerator.kroll;

/**
 * The base of every module's prototype class; its shared base is KrollProxyPrototype's.
 */
public abstract class KrollModulePrototype extends KrollProxyPrototype
{
	protected boolean isModule;
}
