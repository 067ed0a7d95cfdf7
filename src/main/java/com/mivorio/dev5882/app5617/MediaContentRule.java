/*
 * Sets media_link from a media:content url when its type contains "image". Rss20Entries adds it
 * with attributes url and type, in that order.
 */
package com.mivorio.dev5882.app5617;

final class MediaContentRule extends com.b.a.a.a
{
	final Rss20Entries owner;
    private String mediaUrl;
    private String mediaType;

    MediaContentRule(Rss20Entries owner, com.b.a.a.c type, String path, String[] attributeNames)
    {
        super(type, path, attributeNames);
        mediaUrl = "";
        mediaType = "";
        this.owner = owner;
    }

    @Override
    public final void a(int index, String value, Object user)
    {
        RssEntry rssentry = (RssEntry)user;
        switch (index) {
        case 0:
        {
            mediaUrl = value;
            break;
        }
        case 1:
        {
            mediaType = value;
            // Uses the url stored at index 0. If no url came first, the initial "" or the previous
            // element's url is used.
            if(mediaType != null && mediaType.indexOf("image") != -1)
                rssentry.setField("media_link", mediaUrl);
            break;
        }
        default:
            break;
        }
    }
}
