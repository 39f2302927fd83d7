/*
 * Marker type for the Facebook ad adapter that adds nothing to AdAdapter.
 */
package com.mimetra.ad.adapter;

public interface FacebookAdapter extends AdAdapter {
}
