/*
 * Routes an Atom link's href into the RssEntry passed as user. Image enclosures become its
 * media_link and thumb, and HTML, self or alternate links become its link. BaseEntries builds it
 * with attributes type, rel and href, which is the order cases 0, 1 and 2 store them in. type and
 * rel stay in fields between calls, so href is judged against the last values stored.
 */
package com.mivorio.dev5882.app5617;

final class AtomLinkHrefRule extends com.b.a.a.a
{
	final BaseEntries owner;
    private String linkType;
    private String linkRel;
    private String linkHref;

    AtomLinkHrefRule(BaseEntries owner, com.b.a.a.c type, String path, String[] attributeNames)
    {
        super(type, path, attributeNames);
        linkType = "";
        linkRel = "";
        linkHref = "";
        this.owner = owner;
    }

    @Override
    public final void a(int index, String value, Object user)
    {
        RssEntry rssentry = (RssEntry)user;
        switch (index) {
        case 0:
            linkType = value;
            break;
        case 1:
            linkRel = value;
            break;
        case 2:
        {
            linkHref = value;
            // For example, type "image/jpeg" with rel "enclosure" sets media_link and thumb. That
            // href then fails the text/html test below, so link is left alone.
            if(linkType != null && linkType.indexOf("image") != -1 && linkRel != null && linkRel.equals("enclosure"))
            {
                rssentry.setField("media_link", linkHref);
                rssentry.setField("thumb", linkHref);
            }
            if(linkType != null && !linkType.equals("text/html"))
                break;
            // A null type or rel skips its test, so the link is set. An empty type or rel fails
            // its test, so the link is skipped.
            if(linkRel != null && !linkRel.equals("self") && !linkRel.equals("alternate"))
                break;
            rssentry.setField("link", value);
            break;
        }
        default:
            break;
        }
    }
}
