package app.database;

/**
 * The signed-in user's rows, cleared on logout: the comment likes and the survey list log. The
 * launch log, articles and topics belong to the device and stay.
 */
public class SessionTable {

    private final AppDatabase database;

    public SessionTable(AppDatabase database) {
        this.database = database;
    }

    public void clear() {
        // The two deletes run in this order; if the first throws, the second never runs.
        database.articleUpdate().whereCreatedAt().delete();
        database.surveys().surveyQuery().delete();
    }
}
