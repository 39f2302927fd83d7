/*
 * Plain holder of a promoted package and its app name.
 */
package com.mimetra.promotion.simple;

/**
 * An app of the maker's that is promoted here, with the award for installing it.
 */
public class PromoInfo {
	public String mPackage;
	public String mAppName;
}
