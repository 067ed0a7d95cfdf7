/*
 * Stand-in for an obfuscated rule-based XML parser library that no registry serves: written from
 * how this app calls it. The kind of event a rule listens to.
 */
package com.b.a.a;

public enum c {
	/** The element's start and end tags. */
	TAG,
	/** The element's text, once, at its end tag. */
	CHARACTER,
	/** The element's attributes, once per requested name, at its start tag. */
	ATTRIBUTE
}
