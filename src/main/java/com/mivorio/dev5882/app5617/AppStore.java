/*
 * Lists three app stores, each tagged with an integer code, and picks one of them as the current
 * store.
 */
package com.mivorio.dev5882.app5617;

public enum AppStore {
    GOOGLE_PLAY(0), AMAZON_APP_STORE(1), SAMSUNG_APP_STORE(2); 
    
    private final int code;
    private AppStore(int code) {
        this.code = code;
    }
    
    /**
     * Returns the first constant, in declaration order, whose code is 0; with the codes above,
     * that is GOOGLE_PLAY.
     */
    public static AppStore current() {
        if (GOOGLE_PLAY.code == 0) return GOOGLE_PLAY;
        else if (AMAZON_APP_STORE.code == 0) return AMAZON_APP_STORE;
        else if (SAMSUNG_APP_STORE.code == 0) return SAMSUNG_APP_STORE;
        else return GOOGLE_PLAY;
    }
}
