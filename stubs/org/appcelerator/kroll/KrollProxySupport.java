/* Stands in for Titanium's Kroll runtime. */
package org.appcelerator.kroll;

/**
 * What a prototype's createProxy() hands back: the Java side of a JavaScript object.
 */
public interface KrollProxySupport
{
}
