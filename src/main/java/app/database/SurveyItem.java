/*
 * Holds one notice-list topic together with a flag that the answered accessors read and write.
 * fromDtos builds unread items from response topics, formatting each topic's datetime into a date
 * string. getDateString and getDate return the same stored string, and isRead, getIsRead and
 * getAnswered all return the same flag.
 */
package app.database;

/**
 * A topic of the notice list (table Topics, formerly Topic), keyed by id. Its isRead column is the
 * item's answered flag.
 */
public class SurveyItem {

    private final int id;

    private final String dateString;

    private final String title;

    private final String url;

    private boolean isRead;

    public SurveyItem(int id, String dateString, String title, String url, boolean isRead) {
        this.id = id;
        this.dateString = dateString;
        this.title = title;
        this.url = url;
        this.isRead = isRead;
    }

    public int getId() {
        return id;
    }

    public String getDateString() {
        return dateString;
    }

    public String getDate() {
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

    public boolean getIsRead() {
        return isRead;
    }

    public boolean getAnswered() {
        return isRead;
    }

    public void setAnswered(boolean answered) {
        this.isRead = answered;
    }

    /** Rows for the topics of a notice response, unread, dated "yyyy-MM-dd". */
    public static java.util.List<SurveyItem> fromDtos(java.util.List<com.valronex.absurvey.dto.response.TopicResponse> dtos) {
        java.util.List<SurveyItem> items = new java.util.ArrayList<>();
        // A new formatter is made on each call and not shared. SimpleDateFormat renders the
        // instant in the JVM's default time zone, and the fixed locale keeps the output
        // independent of the device's locale setting.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        for (com.valronex.absurvey.dto.response.TopicResponse dto : dtos) {
            items.add(new SurveyItem(dto.getId(), format.format(dto.getDatetime()), dto.getTitle(), dto.getUrl(), false));
        }
        return items;
    }
}
