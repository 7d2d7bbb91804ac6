/*
 * Modification builder for LaunchAppLog rows, created by LaunchAppLogWriter and used by its insert
 * to aim at the row whose launch date equals a given value.
 */
package app.database;

public class LaunchAppLogModification extends c6.g_2 {
	final LaunchAppLogTable table;
	
	public LaunchAppLogModification(LaunchAppLogModification from) {
		super(from);
		this.table = from.i();
	}
	
	public LaunchAppLogModification(LaunchAppLogWriter table) {
		super(table);
		this.table = table.i();
	}
	
	/**
	 * launchDate is the primary key in the CREATE TABLE, so this equality matches at most one row.
	 */
	public LaunchAppLogModification whereLaunchDateEquals(int launchDate) {
		return (LaunchAppLogModification)this.m(this.table.launchDateColumn, "=", launchDate);
	}
	
	@Override
	public LaunchAppLogTable i() {
		return this.table;
	}
	
	@Override
	public LaunchAppLogModification clone() {
		return new LaunchAppLogModification(this);
	}
}
