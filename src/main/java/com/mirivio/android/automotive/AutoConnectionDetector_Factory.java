/*
 * Dagger factory that builds a new AutoConnectionDetector on each get(), while the factory itself
 * is one lazily created instance kept in a nested holder class.
 */
package com.mirivio.android.automotive;

import dagger.internal.Factory;

public final class AutoConnectionDetector_Factory implements Factory<AutoConnectionDetector>
{
	@Override
	public AutoConnectionDetector get ()
	{
		return newInstance();
	}

	public static AutoConnectionDetector_Factory create()
	{
		return InstanceHolder.INSTANCE;
	}

	public static AutoConnectionDetector newInstance()
	{
		return new AutoConnectionDetector();
	}

	private static abstract class InstanceHolder
	{
		private static final AutoConnectionDetector_Factory INSTANCE = new AutoConnectionDetector_Factory();
	}
}
