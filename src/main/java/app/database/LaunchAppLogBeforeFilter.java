/*
 * Condition builder over the LaunchAppLog table, handed out by
 * LaunchAppLogWriter.whereLaunchDateBefore. It keeps the writer's table so that its one condition
 * method can name the launchDate column.
 */
package app.database;

public class LaunchAppLogBeforeFilter extends c6.b_2 {
	final LaunchAppLogTable table;
	
	public LaunchAppLogBeforeFilter(LaunchAppLogWriter table) {
		super(table);
		this.table = table.i();
	}
	
	public LaunchAppLogBeforeFilter(LaunchAppLogBeforeFilter from) {
		super(from);
		this.table = from.i();
	}
	
	@Override
	public LaunchAppLogTable i() {
		return this.table;
	}
	
	@Override
	public LaunchAppLogBeforeFilter clone() {
		return new LaunchAppLogBeforeFilter(this);
	}
	
	/**
	 * Passes launchDate with a strict "<" to the inherited m and casts the result back, so calls
	 * chain on this type; a row dated exactly launchDate does not meet the condition.
	 */
	public LaunchAppLogBeforeFilter whereLaunchDateBefore(int launchDate) {
		return (LaunchAppLogBeforeFilter)this.m(this.table.launchDateColumn, "<", launchDate);
	}
}
