/*
 * Single-method contract for objects whose content can be refreshed on demand.
 */
package com.mivorio.dev5882.app5617;

public interface Refreshable {
    void refresh();
}
