/*
 * Describes the LaunchAppLog table: its two int columns, the SQL that creates and indexes it, the
 * INSERT text, and how a row maps to and from LaunchAppLog. The column order is fixed as
 * launchCount then launchDate. columnNames, the CREATE TABLE, the INSERT column list, the cursor
 * reader j, bind and toValues all rely on that same order. Each column object reads its value from
 * an entity through its c override.
 */
package app.database;

import android.database.Cursor;

import java.util.Arrays;
import java.util.List;

public class LaunchAppLogTable implements S5.i_2 {
	
	public static final LaunchAppLogTable instance = (LaunchAppLogTable) Y5.d_2.b(new LaunchAppLogTable());
	
	/**
	 * Fixed at null, so i() returns only the quoted table name and g() returns null.
	 */
	private final String tableAlias = null;
	
	public final S5.b_2 launchDateColumn;
	
	public final S5.b_2 launchCountColumn;
	
	private final String[] columnNames;

	public LaunchAppLogTable() {
		this(null);
	}

	public LaunchAppLogTable(Y5.a_2 columnPath) {
		// launchDate is the key column: it alone is passed S5.b_2.f, it is returned by e(), and
		// a() declares it INTEGER PRIMARY KEY.
		this.launchDateColumn = new S5.b_2(this, "launchDate", int.class, "INTEGER", S5.b_2.f) {
			@Override
			public Object c(Object entity) {
				return ((LaunchAppLog)entity).getLaunchDate();
			}
		};
		this.launchCountColumn = new S5.b_2(this, "launchCount", int.class, "INTEGER", S5.b_2.g) {
			@Override
			public Object c(Object entity) {
				return ((LaunchAppLog)entity).getLaunchCount();
			}
		};
		// launchCount comes first here, matching the cursor positions read in j.
		this.columnNames = new String[]{this.launchCountColumn.b(), this.launchDateColumn.b()};
	}

	@Override
	public String getTableName() {
		return "LaunchAppLog";
	}

	@Override
	public String i() {
		return this.d() + (this.tableAlias != null ? " AS `" + this.tableAlias + "`" : "");
	}

	@Override
	public Class l() {
		return LaunchAppLog.class;
	}

	@Override
	public String a() {
		return "CREATE TABLE `LaunchAppLog` (`launchCount` INTEGER NOT NULL, `launchDate` INTEGER PRIMARY KEY)";
	}

	@Override
	public String[] f() {
		return this.columnNames;
	}

	@Override
	public S5.b_2 e() {
		return this.launchDateColumn;
	}

	@Override
	public String g() {
		return this.tableAlias != null ? "`" + this.tableAlias + "`" : null;
	}

	@Override
	public String d() {
		return "`LaunchAppLog`";
	}

	@Override
	public LaunchAppLog j(S5.f_2 connection, Cursor row, int startIndex) {
		// Reads launchCount at startIndex and launchDate at startIndex + 1; with startIndex 0
		// these are columns 0 and 1. The constructor takes the date first, the reverse of the
		// cursor order.
		int launchCount = row.getInt(startIndex);
		int launchDate = row.getInt(++startIndex);
		return new LaunchAppLog(launchDate, launchCount);
	}

	@Override
	public List b() {
		// launchDate is already the primary key, so only launchCount gets an index here.
		return Arrays.asList("CREATE INDEX `index_launchCount_on_LaunchAppLog` ON `LaunchAppLog` (`launchCount`)");
	}

	@Override
	public String k(int onConflictStrategy, boolean replaceOnConflict) {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT");
		// Values 0 to 5 choose the conflict clause: 0 adds none, and 1 to 5 add ROLLBACK, ABORT,
		// FAIL, IGNORE and REPLACE in turn. Any other value throws. For example, 5 yields INSERT
		// OR REPLACE INTO `LaunchAppLog` (`launchCount`,`launchDate`) VALUES (?,?).
		switch(onConflictStrategy) {
			case 0:
				break;
			case 1:
				sb.append(" OR ROLLBACK");
				break;
			case 2:
				sb.append(" OR ABORT");
				break;
			case 3:
				sb.append(" OR FAIL");
				break;
			case 4:
				sb.append(" OR IGNORE");
				break;
			case 5:
				sb.append(" OR REPLACE");
				break;
			default:
				throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflictStrategy);
		}

		sb.append(" INTO `LaunchAppLog` (`launchCount`,`launchDate`) VALUES (?,?)");
		return sb.toString();
	}

	@Override
	public void c(S5.f_2 connection, T5.c_2 statement, Object entity, boolean replaceOnConflict) {
		this.bind(connection, statement, (LaunchAppLog)entity, replaceOnConflict);
	}

	@Override
	public Object[] h(S5.f_2 connection, Object entity, boolean replaceOnConflict) {
		return this.toValues(connection, (LaunchAppLog)entity, replaceOnConflict);
	}
	
	public void bind(S5.f_2 connection, T5.c_2 statement, LaunchAppLog entity, boolean f) {
		// Positions 1 and 2 follow the placeholder order of the INSERT built in k: launchCount,
		// then launchDate.
		statement.I(1, entity.getLaunchCount());
		statement.I(2, entity.getLaunchDate());
	}

	public Object[] toValues(S5.f_2 connection, LaunchAppLog entity, boolean replaceOnConflict) {
		// Uses the same order as bind and columnNames.
		return new Object[]{entity.getLaunchCount(), entity.getLaunchDate()};
	}
}
