/*
 * Holds one row of the LaunchAppLog table: an int launch date and the count stored for it, both
 * set only by the constructor.
 */
package app.database;

public final class LaunchAppLog {
	
	private int launchDate = 0;
	
	private int launchCount = 0;
	
	public LaunchAppLog(int launchDate, int launchCount) {
		this.launchDate = launchDate;
		this.launchCount = launchCount;
	}
	
	public final int getLaunchCount() {
		return launchCount;
	}
	
	public final int getLaunchDate() {
		return launchDate;
	}
}
