// Stub of the Tiny image library (com.zxy.tiny), which no registry serves: called members only.
package com.zxy.tiny;

import android.app.Application;

/**
 * Holds the application that the library was started with.
 */
public class Tiny {

    private static final Tiny INSTANCE = new Tiny();

    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
