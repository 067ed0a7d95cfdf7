package com.mivorio.dev5882.app5617;

final class GroupThumbnailRule extends com.b.a.a.a
{
	final BaseEntries owner;

	GroupThumbnailRule(BaseEntries baseentries, com.b.a.a.c c1, String s, String as[])
	{
		super(c1, s, as);
		owner = baseentries;
	}

	/**
	 * Stores every attribute value it receives as thumb, from the media:group thumbnail.
	 */
	@Override
	public final void a(int i, String s, Object obj)
	{
		RssEntry rssentry = (RssEntry)obj;
		rssentry.setField("thumb", s);
	}
}
