/*
 * Validates a map of SKUs to coin counts by walking every entry and throwing IllegalStateException
 * at the first bad one.
 */
package com.mimetra.iap;

import java.util.Map;

/**
 * Checks an app's table of in-app purchase SKUs.
 */
public class IapData {
	/** Each SKU must be named and grant coins; a slip in the table stops the app at once. */
	public static void validateSkus(Map<String, Integer> skuMap) {
		for (Map.Entry<String, Integer> e : skuMap.entrySet()) {
			// Example: a value of 0, a negative value or a null value fails, as does an empty or
			// null key.
			if (e.getKey() == null || e.getKey().length() == 0 || e.getValue() == null || e.getValue() <= 0) {
				throw new IllegalStateException("Invalid IAP SKU [" + e.getKey() + "] for coins [" + e.getValue() + "]");
			}
		}
	}
}
