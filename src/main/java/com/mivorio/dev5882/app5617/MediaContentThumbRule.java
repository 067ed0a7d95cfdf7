package com.mivorio.dev5882.app5617;

final class MediaContentThumbRule extends com.b.a.a.a
{
	final BaseEntries owner;
    private String mediaUrl;
    private String mediaType;

    MediaContentThumbRule(BaseEntries baseentries, com.b.a.a.c c1, String s, String as[])
    {
        super(c1, s, as);
        mediaUrl = "";
        mediaType = "";
        owner = baseentries;
    }

    /**
     * Index 0 is url and index 1 is type. For an image type, media_link is always replaced, but
     * thumb is filled only when it is still empty.
     */
    @Override
    public final void a(int i, String s, Object obj)
    {
    	RssEntry rssentry = (RssEntry)obj;
        switch (i) {
        case 0:
            mediaUrl = s;
            break;
        case 1:
            mediaType = s;
            if(mediaType != null && mediaType.indexOf("image") != -1)
            {
                if("".equals(rssentry.thumbnail))
                	rssentry.setField("thumb", mediaUrl);
                rssentry.setField("media_link", mediaUrl);
            }
            break;
        default:
            break;
        }
    }
}
