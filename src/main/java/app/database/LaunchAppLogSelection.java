/*
 * Query builder that returns LaunchAppLog objects. Each where method adds one comparison on the
 * launchDate column through the inherited m and casts back so that conditions chain.
 * LaunchAppLogWriter.insert uses it to read back the row for a launch date.
 */
package app.database;

public class LaunchAppLogSelection extends c6.f_2<LaunchAppLog> {
	
	final LaunchAppLogTable table;
	
	public LaunchAppLogSelection(c6.d_2 database, LaunchAppLogTable table) {
		super(database);
		this.table = table;
	}
	
	public LaunchAppLogSelection(LaunchAppLogWriter from) {
		super(from);
		this.table = from.i();
	}
	
	public LaunchAppLogSelection(LaunchAppLogSelection from) {
		super(from);
		this.table = from.i();
	}
	
	@Override
	public LaunchAppLogTable i() {
		return this.table;
	}
	
	@Override
	public LaunchAppLogSelection clone() {
		return new LaunchAppLogSelection(this);
	}
	
	/**
	 * Strictly later dates only; whereLaunchDateAtLeast below is the inclusive form.
	 */
	public LaunchAppLogSelection whereLaunchDateAbove(int launchDate) {
		return (LaunchAppLogSelection)this.m(this.table.launchDateColumn, ">", launchDate);
	}
	
	public LaunchAppLogSelection whereLaunchDateEquals(int launchDate) {
		return (LaunchAppLogSelection)this.m(this.table.launchDateColumn, "=", launchDate);
	}
	
	public LaunchAppLogSelection whereLaunchDateAtLeast(int launchDate) {
		return (LaunchAppLogSelection)this.m(this.table.launchDateColumn, ">=", launchDate);
	}
	
	/**
	 * The same filter as whereLaunchDateEquals, under a second name.
	 */
	public LaunchAppLogSelection getByDate(int launchDate) {
		return this.whereLaunchDateEquals(launchDate);
	}
	
	/**
	 * Returns a fresh copy made by the copy constructor, keeping the same table.
	 */
	@Override
	public S5.j_2 t() {
		return this.clone();
	}
}
