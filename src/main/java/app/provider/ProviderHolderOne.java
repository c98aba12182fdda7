/*
 * Holds one ProviderValueTwo, created once when the class initializes.
 */
package app.provider;

import app.scheduling.ProviderValueTwo;

public abstract class ProviderHolderOne {
	public static final ProviderValueTwo value = new ProviderValueTwo();
}
