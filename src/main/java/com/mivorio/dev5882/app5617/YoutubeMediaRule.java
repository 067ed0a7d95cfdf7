package com.mivorio.dev5882.app5617;

final class YoutubeMediaRule extends com.b.a.a.a
{
	final BaseEntries owner;
    private String mediaUrl;
    private String format;

    YoutubeMediaRule(BaseEntries baseentries, com.b.a.a.c c1, String s, String as[])
    {
        super(c1, s, as);
    	mediaUrl = "";
        format = "";
        owner = baseentries;
    }

    /**
     * The url at index 0 must come before format. It becomes media_link only when format equals
     * "5".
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
            format = s;
            if(format != null && format.equals("5"))
                rssentry.setField("media_link", mediaUrl);
            break;
        default:
            break;
        }
    }
}
