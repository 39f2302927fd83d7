/*
 * Copies the config entry's name, words and package into final fields and keeps the entry itself
 * for icon and reward lookups. The order field lets OrderComparator put a list back into config
 * sequence.
 */
package com.mimetra.base.promo.model;

import java.util.Comparator;

/**
 * A promoted app of the remote config (com.mimetra.app.config.model.PromoApp) under the names the
 * more-games list reads, with its place in the config.
 */
public class PromoApp {
	public final com.mimetra.app.config.model.PromoApp app;
	public final String name;
	public final String words;
	public final String packageName;
	final int order;

	public PromoApp(com.mimetra.app.config.model.PromoApp app, int order) {
		this.app = app;
		this.name = app.mName;
		this.words = app.mWords;
		this.packageName = app.mPackage;
		this.order = order;
	}

	public boolean isHighRewardApp() {
		return app.mHighReward;
	}

	/**
	 * Dont_Care: installed or not, beyond what excludeInstalled leaves out.
	 */
	public enum InstallFilter {
		Dont_Care
	}

	/**
	 * The config's order.
	 */
	public static class OrderComparator implements Comparator<PromoApp> {
		@Override
		public int compare(PromoApp a, PromoApp b) {
			// Subtraction suffices because the orders PromoAppProvider gives are small list
			// indexes that cannot overflow.
			return a.order - b.order;
		}
	}
}
