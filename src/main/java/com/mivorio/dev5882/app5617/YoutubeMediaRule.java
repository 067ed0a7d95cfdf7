/*
 * Sets media_link from an MRSS group content url only when its format attribute is exactly "5".
 * addGroupRules adds it with url first, then format.
 */
package com.mivorio.dev5882.app5617;

final class YoutubeMediaRule extends com.b.a.a.a
{
	final BaseEntries owner;
    private String mediaUrl;
    private String format;

    YoutubeMediaRule(BaseEntries owner, com.b.a.a.c type, String path, String[] attributeNames)
    {
        super(type, path, attributeNames);
    	mediaUrl = "";
        format = "";
        this.owner = owner;
    }

    @Override
    public final void a(int index, String value, Object user)
    {
        RssEntry rssentry = (RssEntry)user;
        switch (index) {
        case 0:
            mediaUrl = value;
            break;
        case 1:
            format = value;
            // The url is the last index-0 value. Any other format, or null, leaves media_link
            // unchanged.
            if(format != null && format.equals("5"))
                rssentry.setField("media_link", mediaUrl);
            break;
        default:
            break;
        }
    }
}
