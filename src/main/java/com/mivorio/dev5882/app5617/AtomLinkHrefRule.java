package com.mivorio.dev5882.app5617;

final class AtomLinkHrefRule extends com.b.a.a.a
{
	final BaseEntries owner;
    private String linkType;
    private String linkRel;
    private String linkHref;

    AtomLinkHrefRule(BaseEntries baseentries, com.b.a.a.c c1, String s, String as[])
    {
        super(c1, s, as);
        linkType = "";
        linkRel = "";
        linkHref = "";
        owner = baseentries;
    }

    /**
     * The attribute order here is type, rel, href, which differs from AtomLinkRule. An image
     * enclosure sets media_link and thumb. The link is set only for a missing or text/html type
     * with a missing, self or alternate rel.
     */
    @Override
    public final void a(int i, String s, Object obj)
    {
        RssEntry rssentry = (RssEntry)obj;
        switch (i) {
        case 0:
            linkType = s;
            break;
        case 1:
            linkRel = s;
            break;
        case 2:
        {
            linkHref = s;
            if(linkType != null && linkType.indexOf("image") != -1 && linkRel != null && linkRel.equals("enclosure"))
            {
                rssentry.setField("media_link", linkHref);
                rssentry.setField("thumb", linkHref);
            }
            if(linkType != null && !linkType.equals("text/html"))
                break;
            if(linkRel != null && !linkRel.equals("self") && !linkRel.equals("alternate"))
                break;
            rssentry.setField("link", s);
            break;
        }
        default:
            break;
        }
    }
}
