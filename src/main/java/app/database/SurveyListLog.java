package app.database;

/**
 * Open and answerable state of a survey in the list, keyed by reNo.
 */
public final class SurveyListLog {

    private final String reNo;

    private final boolean isOpen;

    /**
     * canAnswer is kept as the int it was given. No range is checked here.
     */
    private final int canAnswer;

    public SurveyListLog(String reNo, boolean isOpen, int canAnswer) {
        this.reNo = reNo;
        this.isOpen = isOpen;
        this.canAnswer = canAnswer;
    }

    public String getReNo() {
        return reNo;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public int getCanAnswer() {
        return canAnswer;
    }
}
