package com.mirivio.android.providers.dbmigration;

/**
 * Migrators that finish only after some async, longer-running operation needs to implement
 * this interface.
 */
public interface LongMigrator
{
	/**
	 * Notified when the long-running migration has ended, including after a failure.
	 */
	public interface LongMigratorListener
	{
		void finishedMigration();
	}
}
