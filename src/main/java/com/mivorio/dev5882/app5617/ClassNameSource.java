package com.mivorio.dev5882.app5617;

/**
 * Provides access to the app's class names
 */
public interface ClassNameSource extends ClassNameProvider {
}
