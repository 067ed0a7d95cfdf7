/*
 * Writes every value it receives to thumb. BaseEntries adds it for the url of thumbnails nested
 * inside mrss content elements.
 */
package com.mivorio.dev5882.app5617;

final class MrssContentThumbRule extends com.b.a.a.a
{
	final BaseEntries owner;

    MrssContentThumbRule(BaseEntries owner, com.b.a.a.c type, String path, String[] attributeNames)
    {
        super(type, path, attributeNames);
    	this.owner = owner;
    }

    @Override
    public final void a(int index, String value, Object user)
    {
    	RssEntry rssentry = (RssEntry)user;
        rssentry.setField("thumb", value);
    }
}
