package services;

import android.content.Context;

import logging.Logger;
import logging.LoggerManager;

/**
 * Starts the mediation layer's background service when the server configuration enables it.
 * The app declares no such service, so the start is only logged.
 */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    /**
     * Only the package name is read from the context; the call logs at level 1 and starts nothing.
     */
    public static void start(Context context) {
        LoggerManager.getInstance().log(Logger.Tag.API, "service enabled by the configuration; none declared in "
                + context.getPackageName(), 1);
    }
}
