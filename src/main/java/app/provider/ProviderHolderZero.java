/*
 * Holds one ProviderValueOne, created once when the class initializes.
 */
package app.provider;

import app.scheduling.ProviderValueOne;

public abstract class ProviderHolderZero {
	public static final ProviderValueOne value = new ProviderValueOne();
}
