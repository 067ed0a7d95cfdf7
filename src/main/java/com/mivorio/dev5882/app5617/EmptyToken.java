package com.mivorio.dev5882.app5617;

public final class EmptyToken {
    private EmptyToken() {}

    /**
     * Package-visible entry point. The byte argument is ignored and only selects this overload.
     */
    EmptyToken(byte unused) {
        this();
    }
}
