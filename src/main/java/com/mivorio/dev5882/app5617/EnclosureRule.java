/*
 * Sets an entry's thumb to an enclosure's url when the stored type contains "image". BaseEntries
 * builds it with attributes type, url and length; index 2 (length) is ignored.
 */
package com.mivorio.dev5882.app5617;

final class EnclosureRule extends com.b.a.a.a
{
	final BaseEntries owner;
    private String linkType;
    private String enclosureUrl;

    EnclosureRule(BaseEntries owner, com.b.a.a.c type, String path, String[] attributeNames)
    {
        super(type, path, attributeNames);
        linkType = "";
        enclosureUrl = "";
        this.owner = owner;
    }

    @Override
    public final void a(int index, String value, Object user)
    {
        RssEntry rssentry = (RssEntry)user;
        switch (index) {
        case 0:
        {
            linkType = value;
            break;
        }
        case 1:
        {
            enclosureUrl = value;
            // type comes from the last index-0 value. For example, "image/png" matches and
            // "audio/mpeg" does not.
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
