// Stand-in for ironSource's obfuscated lifecycle manager (com.ironsource.lifecycle, class b_2; the
// ironSource SDK is not served by any registry and nothing in the repo is this class). a() is the
// singleton, b(listener) registers a foreground listener. Called members only: the stand-in keeps
// the listeners but, having no Application to watch, never reports foreground or background.
package com.ironsource.lifecycle;

import app.timing.ForegroundListener;
import java.util.concurrent.CopyOnWriteArrayList;

public final class b_2 {
    private static final b_2 instance = new b_2();

    private final CopyOnWriteArrayList<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    private b_2() {
    }

    public static b_2 a() {
        return instance;
    }

    public void b(ForegroundListener listener) {
        listeners.addIfAbsent(listener);
    }
}
