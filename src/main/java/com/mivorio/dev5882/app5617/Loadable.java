/*
 * Adds nothing to ClassNameProvider and only names a subtype of it.
 */
package com.mivorio.dev5882.app5617;

public interface Loadable extends ClassNameProvider {
}
