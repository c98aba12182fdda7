/*
 * Callable that returns the static value of one of four holder classes for index 0 to 3, and null
 * for any other index. Reading that field triggers the holder's class initialization on first use.
 */
package app.provider;

import java.util.concurrent.Callable;

public final class ProviderHolderSelector implements Callable {

	public final int index;

	public ProviderHolderSelector(int index) {
		this.index = index;
	}

	@Override
	public final Object call() {
		switch (index) {
			case 0:
				return ProviderHolderZero.value;
			case 1:
				return ProviderHolderOne.value;
			case 2:
				return ProviderHolderTwo.value;
			case 3:
				return ProviderHolderThree.value;
			default:
				return null;
		}
	}
}
