/*
 * Opens the local database and hands out query, insert and update helpers bound to it. builder()
 * returns a DatabaseBuilder that supplies the file name and options. build() wraps these, together
 * with the five table schemas, in one DatabaseConnection. Each accessor then creates a fresh
 * helper that shares that connection. Several accessors only delegate to another accessor, so two
 * names can yield the same kind of object.
 */
package app.database;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import orm.DatabaseBuilderBase;
import orm.TableSchema;
import query.DatabaseConnection;
import query.RowInserter;

public class AppDatabase {
    /**
     * DatabaseBuilder.getDatabaseName returns this field. Because it is a non-final static, it is
     * read at each call.
     */
    public static String signature = "FEC82E34CFB9BD4EAD54E2075BE9A60990A81CD395E2560D34480B2A9818D3C5";
    /**
     * Every schema that the accessors below bind to is in this list, which build() passes to the
     * connection.
     */
    public static final List<TableSchema> tables = Arrays.asList(LaunchAppLogTable.instance, LightSurveyCommentLikeTable.instance, SurveyListLogTable.INSTANCE, ArticleTable.INSTANCE, TopicTable.instance);

    private final DatabaseConnection config;

    public AppDatabase(DatabaseConnection config) {
        this.config = config;
    }

    public static DatabaseBuilder builder(Context context) {
        return new DatabaseBuilder(context);
    }
    /**
     * Closes the one connection that all helpers handed out by this object share.
     */
    public void close() {
        config.close();
    }
    public ArticleQuery articles() {
        return new ArticleQuery(config, ArticleTable.INSTANCE);
    }

    /**
     * Runs the RowInserter from query(), which uses parent id 0 and addFirst true, on the given
     * entity and returns its long result.
     */
    public long insertCommentLike(LightSurveyCommentLike quest) {
        return query().execute(quest);
    }

    public RowInserter query() {
      return query(0, true);
    }
    /**
     * Each call builds a new RowInserter on the comment-like table; query() is the shortcut that
     * passes 0 and true.
     */
    public RowInserter query(int parentId, boolean addFirst) {
        return new RowInserter(config, LightSurveyCommentLikeTable.instance, parentId, addFirst);
    }

    public LaunchAppLogWriter articleInsert() {
        return new LaunchAppLogWriter(config, LaunchAppLogTable.instance);
    }
    public LightSurveyCommentLikeWriter articleUpdate() {
        return new LightSurveyCommentLikeWriter(config, LightSurveyCommentLikeTable.instance);
    }
    public ArticleInsert articleDelete() {
        return new ArticleInsert(config, ArticleTable.INSTANCE);
    }
    public SurveyInsert surveys() {
        return new SurveyInsert(config, SurveyListLogTable.INSTANCE);
    }
    public OtherInsert surveyInsert() {
        return new OtherInsert(config, TopicTable.instance);
    }
    /**
     * Gives the same kind of object as surveyUpdate(): a new LaunchAppLogSelection on the
     * launch-log table.
     */
    public LaunchAppLogSelection launchAppLog() {
        return surveyUpdate();
    }
    /**
     * Built through a LightSurveyCommentLikeWriter and its s() call, not directly from the
     * connection.
     */
    public LightSurveyCommentLikeSelection commentLikes() {
        return articleUpdate().s();
    }
    public LaunchAppLogSelection surveyUpdate() {
        return new LaunchAppLogSelection(config, LaunchAppLogTable.instance);
    }
    /**
     * Delegates to surveyDelete(), which returns a SurveyUpdate selector on the survey log table.
     */
    public SurveyUpdate surveyDao() {
        return surveyDelete();
    }
    public SurveyUpdate surveyDelete() {
        return new SurveyUpdate(config, SurveyListLogTable.INSTANCE);
    }
    /**
     * A SurveyDelete updater made straight from the connection, unlike the one
     * SurveyInsert.surveyDelete() builds from an insert helper.
     */
    public SurveyDelete surveyLogs() {
        return new SurveyDelete(config, SurveyListLogTable.INSTANCE);
    }


    /**
     * Reached through AppDatabase.builder(context); the base class supplies createOptions().
     */
    public static class DatabaseBuilder extends DatabaseBuilderBase {
        public DatabaseBuilder(Context context) {
            super(context);
        }

        @Override
        protected String getDatabaseName() {
            return signature;
        }

        /**
         * Each call opens a new DatabaseConnection over the options and the tables list; release
         * it with close() on the result.
         */
        public AppDatabase build() {
            return new AppDatabase(new DatabaseConnection(createOptions(), tables));
        }
    }
}
