package com.mivorio.dev5882.app5617;

final class XmlBaseRule extends com.b.a.a.a
{
	final RssEntries owner;

	XmlBaseRule(RssEntries atomentries, com.b.a.a.c c1, String s, String as[])
	{
		super(c1, s, as);
		owner = atomentries;
	}

	/**
	 * Only attribute index 0 is stored, as xmlbase. Null values and other indexes are ignored.
	 */
	@Override
	public final void a(int i, String s, Object obj)
    {
        RssEntry rssentry = (RssEntry)obj;
        switch (i) {
        case 0:
            if(s != null)
            	rssentry.setField("xmlbase", s);
            break;
        default:
            break;
        }
    }
}
