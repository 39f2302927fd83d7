/*
 * Marks an AdAdapter as the Ogury one; it adds no methods.
 */
package com.mimetra.ad.adapter;

public interface OguryAdapter extends AdAdapter {
}
