/* Stands in for Titanium's Kroll runtime. */
package org.appcelerator.kroll;

/**
 * The base of a module's Java side: a proxy the host makes once, for require().
 */
public class KrollModule extends KrollProxy
{
}
