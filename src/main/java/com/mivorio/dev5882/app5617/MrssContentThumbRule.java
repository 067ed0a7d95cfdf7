package com.mivorio.dev5882.app5617;

final class MrssContentThumbRule extends com.b.a.a.a
{
	final BaseEntries owner;

    MrssContentThumbRule(BaseEntries baseentries, com.b.a.a.c c1, String s, String as[])
    {
        super(c1, s, as);
    	owner = baseentries;
    }

    /**
     * Stores every attribute value it receives as thumb, for thumbnails nested in media:content.
     */
    @Override
    public final void a(int i, String s, Object obj)
    {
    	RssEntry rssentry = (RssEntry)obj;
        rssentry.setField("thumb", s);
    }
}
