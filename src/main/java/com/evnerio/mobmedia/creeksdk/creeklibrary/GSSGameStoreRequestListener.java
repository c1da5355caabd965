/*
 * Declares an empty listener interface with no callback methods.
 */
package com.evnerio.mobmedia.creeksdk.creeklibrary;

public interface GSSGameStoreRequestListener {
}
