/*
 * When the class loads, it passes selectors to NumberRadix.fromCallable in the order 3, 0, 1, 2.
 * Only the result for index 0 is kept, as the Scheduler firstHolder, and secondHolder takes the
 * shared ProviderValueFive instance.
 */
package app.provider;

import app.numeric.NumberRadix;
import app.scheduling.ProviderValueFive;

import io.reactivex.Scheduler;

public abstract class ProviderRegistry {
	public static final Scheduler firstHolder;
	public static final ProviderValueFive secondHolder;

	static {
		NumberRadix.fromCallable(new ProviderHolderSelector(3));
		firstHolder = NumberRadix.fromCallable(new ProviderHolderSelector(0));
		NumberRadix.fromCallable(new ProviderHolderSelector(1));
		secondHolder = ProviderValueFive.instance;
		NumberRadix.fromCallable(new ProviderHolderSelector(2));
	}
}
