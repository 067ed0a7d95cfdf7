/*
 * Public final class that declares no members.
 */
package com.mivorio.dev5882.app5617;

public final class Helpers {
}
