/*
 * Callback contract with one no-argument hook, onUpgrade, for database upgrades.
 */
package com.pelnotra.picniclibrary.model;

public interface DatabaseUpgradeListener {
	public void onUpgrade();
}
