/*
 * Write-side entry point for the LaunchAppLog table. It stores the table and creates the
 * modification, before-filter and selection builders, each built from this writer. Its x override
 * sends every entity through insert, which keys on the launch date.
 */
package app.database;

import android.content.ContentValues;

public class LaunchAppLogWriter extends c6.e_2 {
	
	final LaunchAppLogTable table;
	
	public LaunchAppLogWriter(c6.d_2 database, LaunchAppLogTable table) {
		super(database);
		this.table = table;
	}
	
	public LaunchAppLogWriter(LaunchAppLogWriter from) {
		super(from);
		this.table = from.i();
	}
	
	@Override
	public LaunchAppLogTable i() {
		return this.table;
	}
	
	@Override
	public LaunchAppLogWriter clone() {
		return new LaunchAppLogWriter(this);
	}
	
	// Updates the row with the same launch date, or inserts a new one when no row was updated
	public LaunchAppLog insert(LaunchAppLog launchAppLog) {
		
		// Keys are the backtick-quoted column names as they appear in the CREATE TABLE.
		ContentValues values = new ContentValues();
		values.put("`launchCount`", launchAppLog.getLaunchCount());
		values.put("`launchDate`", launchAppLog.getLaunchDate());
		// Builds a fresh modification, narrows it to this launch date and hands it the values
		// through s.
		LaunchAppLogModification builder = (LaunchAppLogModification)this.whereLaunchDateEquals().whereLaunchDateEquals(launchAppLog.getLaunchDate()).s(values);
		// The branch turns on whether r() returns 0. If it does, g.l gets the table, the values
		// and 0, and g.g is called with the table and that result. Otherwise a new selection
		// filtered on the same launchDate is run through N. As launchDate is the primary key, that
		// filter matches at most one row.
		return builder.r() == 0 ? (LaunchAppLog)g.g(this.table, g.l(this.table, values, 0)) : (LaunchAppLog)this.s().whereLaunchDateEquals(launchAppLog.getLaunchDate()).N();
	}
	
	/**
	 * Returns a new LaunchAppLogModification with no condition yet; insert adds the date condition
	 * through whereLaunchDateEquals(int).
	 */
	public LaunchAppLogModification whereLaunchDateEquals() {
		return new LaunchAppLogModification(this);
	}
	
	public LaunchAppLogBeforeFilter whereLaunchDateBefore() {
		return new LaunchAppLogBeforeFilter(this);
	}

	@Override
	public LaunchAppLogSelection s() {
		return new LaunchAppLogSelection(this);
	}

	@Override
	public Object x(Object entity) {
		return this.insert((LaunchAppLog)entity);
	}
}
