/*
 * Sets an entry's link, and for image enclosures its media_link and thumb, from an Atom link's
 * rel, type and href, taken at index 0, 1 and 2. rel and type are kept in fields, so href at index
 * 2 uses the last values stored.
 */
package com.mivorio.dev5882.app5617;

final class AtomLinkRule extends com.b.a.a.a
{
	final RssEntries owner;
	private String href;
	private String rel;
	private String type;

	AtomLinkRule(RssEntries owner, com.b.a.a.c type, String path, String[] attributeNames)
	{
		super(type, path, attributeNames);
		href = "";
		rel = "";
		this.type = "";
		this.owner = owner;
	}

	@Override
	public final void a(int index, String value, Object user)
    {
        RssEntry rssentry = (RssEntry)user;
        switch (index) {
        case 0:
            rel = value;
            break;
        case 1:
            type = value;
            break;
        case 2:
            href = value;
            // A null type or rel passes this test, but an empty string fails it. For example, rel
            // "alternate" with type "text/html" sets link.
            if((type == null || type.equals("text/html"))
                    && (rel == null || rel.equals("self") || rel.equals("alternate")))
            	rssentry.setField("link", value);
            if(type != null && type.indexOf("image") != -1 && rel != null && rel.equals("enclosure"))
            {
                rssentry.setField("media_link", value);
                rssentry.setField("thumb", value);
            }
            break;
        default:
            break;
        }
    }
}
