/*
 * Holds one ProviderValueThree, created once when the class initializes.
 */
package app.provider;

import app.scheduling.ProviderValueThree;

public abstract class ProviderHolderTwo {
	public static final ProviderValueThree value = new ProviderValueThree();
}
