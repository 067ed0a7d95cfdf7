package com.mivorio.dev5882.app5617;

final class MediaContentRule extends com.b.a.a.a
{
	final Rss20Entries owner;
    private String mediaUrl;
    private String mediaType;

    MediaContentRule(Rss20Entries rss20entries, com.b.a.a.c c1, String s, String as[])
    {
        super(c1, s, as);
        mediaUrl = "";
        mediaType = "";
        owner = rss20entries;
    }

    /**
     * Index 0 holds the url and index 1 the type. media_link is set only when the type contains
     * "image", using the url stored before it.
     */
    @Override
    public final void a(int i, String s, Object obj)
    {
        RssEntry rssentry = (RssEntry)obj;
        switch (i) {
        case 0:
        {
            mediaUrl = s;
            break;
        }
        case 1:
        {
            mediaType = s;
            if(mediaType != null && mediaType.indexOf("image") != -1)
                rssentry.setField("media_link", mediaUrl);
            break;
        }
        default:
            break;
        }
    }
}
