/*
 * Declares a final class with no members, so it holds no values.
 */
package com.soldania.epg.android.resources;

public final class EmptyResources {
}
