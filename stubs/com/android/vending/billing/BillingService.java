/*
 * Each setPaid pays for one purchase only. Owned SKUs, kept in static sets, outlive a test until
 * consume.
 */
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the store billing services behind IapManager and AmazonIapData (Google Play
 * billing v3, Amazon IAP). No store is reached: a purchase answers UNPAID and nothing is owned,
 * unless a test's own call to setPaid says that the next purchase of a SKU is paid.
 */
public class BillingService {
	public enum Result { PAID, UNPAID }

	private static final Set<String> sPaid = new HashSet<String>();
	private static final Set<String> sOwned = new HashSet<String>();

	public static synchronized Result purchase(String sku) {
		if (!sPaid.remove(sku)) {
			return Result.UNPAID;
		}
		sOwned.add(sku);
		return Result.PAID;
	}

	public static synchronized boolean isOwned(String sku) {
		return sOwned.contains(sku);
	}

	/** A consumed SKU is no longer owned and can be bought again; false if it was not owned. */
	public static synchronized boolean consume(String sku) {
		return sOwned.remove(sku);
	}

	/** For tests only: the next purchase of sku is paid. */
	public static synchronized void setPaid(String sku) {
		sPaid.add(sku);
	}
}
