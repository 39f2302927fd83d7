/*
 * Marks an AdAdapter as the Chartboost one; it adds no methods.
 */
package com.mimetra.ad.adapter;

public interface ChartboostAdapter extends AdAdapter {
}
