/*
 * Stand-in for an obfuscated rule-based XML parser library that no registry serves: written from
 * how this app calls it. The base rule: subclasses override the callback of their type.
 */
package com.b.a.a;

@SuppressWarnings("rawtypes")
public abstract class a implements b {

	private final c type;
	private final String path;
	private final String[] attributeNames;

	public a(c type, String path, String[] attributeNames) {
		this.type = type;
		this.path = path;
		this.attributeNames = attributeNames;
	}

	@Override
	public c type() {
		return type;
	}

	@Override
	public String path() {
		return path;
	}

	@Override
	public String[] attributeNames() {
		return attributeNames;
	}

	/** TAG rules: true at the start tag, false at the end tag. */
	@Override
	public void a(boolean isStartTag, Object user) {
	}

	/** CHARACTER rules: the element's whole text. */
	@Override
	public void a(String text, Object user) {
	}

	/** ATTRIBUTE rules: one call per requested name, null when the attribute is absent. */
	@Override
	public void a(int index, String value, Object user) {
	}
}
