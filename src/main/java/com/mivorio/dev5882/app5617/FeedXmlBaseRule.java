/*
 * Stores a non-null value from index 0 as the entry's feed_xmlbase field and ignores every other
 * index.
 */
package com.mivorio.dev5882.app5617;

final class FeedXmlBaseRule extends com.b.a.a.a
{
	final RssEntries owner;

	FeedXmlBaseRule(RssEntries owner, com.b.a.a.c type, String path, String[] attributeNames)
	{
		super(type, path, attributeNames);
		this.owner = owner;
	}

	@Override
	public final void a(int index, String value, Object user)
    {
        RssEntry rssentry = (RssEntry)user;
        switch (index) {
        case 0:
            if(value != null)
            	rssentry.setField("feed_xmlbase", value);
            break;
        default:
            break;
        }
    }
}
