/*
 * Holds one ProviderValueFour, created once when the class initializes.
 */
package app.provider;

import app.scheduling.ProviderValueFour;

public abstract class ProviderHolderThree {
	public static final ProviderValueFour value = new ProviderValueFour();
}
