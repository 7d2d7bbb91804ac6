package server;

import java.util.List;

/**
 * Told the outcome of the mediation init (MediationManager.addListener).
 */
public interface InitListener {
    /** formats: the ad formats the server configured (null without provider settings). */
    void onInitSuccess(List formats, boolean waitedForConnection, ServerResponse.Configurations configurations);

    void onInitFailed(String reason);

    void onInitDelayed();
}
