/*
 * Declares an empty interface that has no methods to implement.
 */
package com.mivorio.dev5882.app5617;

public interface AdCallback {}
