/*
 * Strips leading whitespace from the text and stores it in the entry field named at construction;
 * trailing whitespace stays. For example, "\n  Title " becomes "Title ".
 */
package com.mivorio.dev5882.app5617;

final class TextRule extends com.b.a.a.a
{
	final String fieldName;     
	TextRule(com.b.a.a.c type, String path, String[] attributeNames, String fieldName)
	{
		super(type, path, attributeNames);
		this.fieldName = fieldName;
	}
	
	@Override
	public final void a(String text, Object user)
	{
        text = text.replaceAll("^\\s+", "");
		((RssEntry)user).setField(fieldName, text);
	}
}
