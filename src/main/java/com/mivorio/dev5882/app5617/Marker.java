/*
 * Empty interface that declares no methods.
 */
package com.mivorio.dev5882.app5617;

public interface Marker {
}
