package orm;

import android.content.Context;

/**
 * Base of the generated database builders: the subclass names the database file, and
 * createOptions hands the context and that name to the connection.
 */
public abstract class DatabaseBuilderBase {
    protected final Context context;

    public DatabaseBuilderBase(Context context) {
        // Keeps the application context so an open database does not hold an Activity; falls back
        // to the given context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    protected abstract String getDatabaseName();

    protected Options createOptions() {
        return new Options(context, getDatabaseName());
    }

    public static class Options {
        public final Context context;
        public final String name;

        public Options(Context context, String name) {
            this.context = context;
            this.name = name;
        }
    }
}
