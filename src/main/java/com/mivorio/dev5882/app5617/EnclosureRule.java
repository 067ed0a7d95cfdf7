package com.mivorio.dev5882.app5617;

final class EnclosureRule extends com.b.a.a.a
{
	final BaseEntries owner;
    private String linkType;
    private String enclosureUrl;

    EnclosureRule(BaseEntries baseentries, com.b.a.a.c c1, String s, String as[])
    {
        super(c1, s, as);
        linkType = "";
        enclosureUrl = "";
        owner = baseentries;
    }

    /**
     * Index 0 is type and index 1 is url; length and any other index are ignored. thumb is set
     * only when the type seen before the url contains "image".
     */
    @Override
    public final void a(int i, String s, Object obj)
    {
        RssEntry rssentry = (RssEntry)obj;
        switch (i) {
        case 0:
        {
            linkType = s;
            break;
        }
        case 1:
        {
            enclosureUrl = s;
            if(linkType != null && linkType.indexOf("image") != -1)
                rssentry.setField("thumb", enclosureUrl);
            break;
        }
        default:
        {
            break;
        }
        }
    }
}
