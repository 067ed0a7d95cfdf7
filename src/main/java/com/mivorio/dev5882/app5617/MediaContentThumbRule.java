/*
 * Takes a media:content url and type. When the type contains "image" it sets media_link, and sets
 * thumb only if no thumbnail is set yet. BaseEntries adds it only when linkRule is true.
 */
package com.mivorio.dev5882.app5617;

final class MediaContentThumbRule extends com.b.a.a.a
{
	final BaseEntries owner;
    private String mediaUrl;
    private String mediaType;

    MediaContentThumbRule(BaseEntries owner, com.b.a.a.c type, String path, String[] attributeNames)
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
            mediaUrl = value;
            break;
        case 1:
            mediaType = value;
            if(mediaType != null && mediaType.indexOf("image") != -1)
            {
                // Only an exactly empty thumbnail is replaced. A null thumbnail is not, while
                // media_link below is always overwritten.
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
