/*
 * Exposes one true boolean constant, which the compiler inlines into code that reads it.
 */
package com.soldania.epg.android.resources;

public final class DebugFlags {
	static public final boolean DEBUG = true;
}
