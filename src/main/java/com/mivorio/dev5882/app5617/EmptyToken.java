/*
 * Empty class whose package-private constructor limits creation to this package.
 */
package com.mivorio.dev5882.app5617;

public final class EmptyToken {
    EmptyToken() {}
}
