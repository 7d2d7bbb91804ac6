package jp.lorlevik.fluctsdk.shared.adid;

/**
 * The result of fetching the advertising id: Succeed with the id and its limit-ad-tracking flag,
 * or Failed with the cause.
 */
public class AdIdClient {
    public interface Callback {
        void onResult(Result result);
    }

    /**
     * Abstract with no members; callers tell the outcome by checking for Succeed or Failed.
     */
    public abstract static class Result {
    }

    public static class Succeed extends Result {
        public final String id;
        public final boolean lmt;

        public Succeed(String id, boolean lmt) {
            this.id = id;
            this.lmt = lmt;
        }
    }

    public static class Failed extends Result {
        public final Exception exception;

        public Failed(Exception exception) {
            this.exception = exception;
        }
    }
}
