package com.mivorio.dev5882.app5617;

final class AtomLinkRule extends com.b.a.a.a
{
	final RssEntries owner;
	private String href;
	private String rel;
	private String type;

	AtomLinkRule(RssEntries atomentries, com.b.a.a.c c1, String s, String as[])
	{
		super(c1, s, as);
		href = "";
		rel = "";
		type = "";
		owner = atomentries;
	}

	/**
	 * Attributes arrive by index: 0 rel, 1 type, 2 href. rel and type are kept in fields, so the
	 * decision on href uses whatever they last held.
	 */
	@Override
	public final void a(int i, String s, Object obj)
    {
        RssEntry rssentry = (RssEntry)obj;
        switch (i) {
        case 0:
            rel = s;
            break;
        case 1:
            type = s;
            break;
        case 2:
            href = s;
            // A missing type or text/html, with a missing, self or alternate rel, counts as the
            // entry link.
            if((type == null || type.equals("text/html"))
                    && (rel == null || rel.equals("self") || rel.equals("alternate")))
            	rssentry.setField("link", s);
            if(type != null && type.indexOf("image") != -1 && rel != null && rel.equals("enclosure"))
            {
                rssentry.setField("media_link", s);
                rssentry.setField("thumb", s);
            }
            break;
        default:
            break;
        }
    }
}
