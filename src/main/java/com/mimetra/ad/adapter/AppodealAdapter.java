/*
 * Marks an AdAdapter as the Appodeal one; it adds no methods.
 */
package com.mimetra.ad.adapter;

public interface AppodealAdapter extends AdAdapter {
}
