package logging;

/**
 * Categories of LogCategoryLogger messages.
 */
public final class LogCategory {
    /**
     * The enum name becomes the tag suffix, as in Mediation.NATIVE.
     */
    public enum Category { NATIVE }

    private LogCategory() {
    }
}
