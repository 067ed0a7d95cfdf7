package com.mivorio.dev5882.app5617;

final class TextRule extends com.b.a.a.a
{
	final String fieldName;     
	TextRule(com.b.a.a.c c1, String s, String as[], String s1)
	{
		super(c1, s, as);
		fieldName = s1;
	}
	
	@Override
	public final void a(String s, Object obj)
	{
        // Only leading whitespace is stripped; trailing whitespace is kept.
        s = s.replaceAll("^\\s+", "");
		((RssEntry)obj).setField(fieldName, s);
	}
}
