/*
 * Holds one feed article as a row value whose fields, apart from the read flag, are fixed at
 * construction. from turns a list of API articles into unread records in the same order. Identity
 * rests on id alone: equals and hashCode read only that field, so sets or maps of records merge
 * entries that share an id.
 */
package app.database;

/**
 * An article of the news feed (table Articles, formerly RSSFeedData), keyed by id. Two records are
 * equal when their ids are.
 */
public class ArticleRecord {

    private final String id;

    private final String dateString;

    private final String title;

    private final String url;

    /**
     * This is the only mutable field. setRead changes it in place, and a record held in a hash set
     * keeps its slot because hashCode does not read it.
     */
    private boolean isRead;

    private final String thumbnail;

    private final String category;

    public ArticleRecord(String id, String dateString, String title, String url, boolean isRead, String thumbnail, String category) {
        this.id = id;
        this.dateString = dateString;
        this.title = title;
        this.url = url;
        this.isRead = isRead;
        this.thumbnail = thumbnail;
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public String getDateString() {
        return dateString;
    }

    /** The feed's publication date, as stored in dateString. */
    public String getPublishedAt() {
        return dateString;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public boolean equals(Object other) {
        // Returns false whenever this record's id is null. Otherwise the other object must be an
        // ArticleRecord with an equal id, whatever its title, url or read flag.
        return other instanceof ArticleRecord && id != null && id.equals(((ArticleRecord) other).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /** Records for the articles of the media blog's feed, unread. */
    public static java.util.List<ArticleRecord> from(java.util.List<app.api.PTimesApiClient.Article> articles) {
        java.util.List<ArticleRecord> records = new java.util.ArrayList<>();
        for (app.api.PTimesApiClient.Article article : articles) {
            // Each API article maps field by field, with getPubDate going into dateString. An
            // empty list gives an empty list, and a null list throws a NullPointerException at the
            // loop.
            records.add(new ArticleRecord(article.getId(), article.getPubDate(), article.getTitle(), article.getUrl(), false,
                    article.getThumbnail(), article.getCategory()));
        }
        return records;
    }
}
