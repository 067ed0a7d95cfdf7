/*
 * Stand-in for an obfuscated rule-based XML parser library that no registry serves: written from
 * how this app calls it. A rule: an element path, the event it listens to, and its callbacks.
 */
package com.b.a.a;

public interface b<T> {

	c type();

	/**
	 * Element names from the root, each "/name", or "/[namespace-uri]name" for a namespaced one.
	 */
	String path();

	/** Attribute names, plain or "[namespace-uri]name"; values arrive in this order. */
	String[] attributeNames();

	void a(boolean isStartTag, T user);

	void a(String text, T user);

	void a(int index, String value, T user);
}
