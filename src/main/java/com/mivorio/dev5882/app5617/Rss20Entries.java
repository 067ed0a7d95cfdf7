/*
 * Describes RSS 2.0 feeds for RuleBuilder: the item path, the element paths for its text fields,
 * and extra rules for the channel image and optional media:content. Paths are absolute from the
 * rss root.
 */
package com.mivorio.dev5882.app5617;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Rss20Entries extends BaseEntries
{

    private boolean extraRules;

    /**
     * extraRules only decides whether the media:content rule is added in addExtraRules.
     */
    public Rss20Entries(boolean extraRules) {
        this.extraRules = extraRules;
    }

    @Override
    public final Map<String, String> getElementMap() {
        // A new map is built on each call. It has no "content" or "updated" key, so RuleBuilder
        // adds no text rules for those fields in RSS 2.0.
        Map<String,String> elementMap = new HashMap<String,String>();
        elementMap.put("title", "/rss/channel/item/title");
        elementMap.put("link", "/rss/channel/item/link");
        elementMap.put("guid", "/rss/channel/item/guid");
        elementMap.put("description", "/rss/channel/item/description");
        elementMap.put("pubdate", "/rss/channel/item/pubDate");
        elementMap.put("encoded", "/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
        elementMap.put("ITEM", "/rss/channel/item");
        return elementMap;
    }

    @Override
    public final void addExtraRules(ArrayList<com.b.a.a.b<RssEntry>> rules)
    {
    	// channel_image is what EntryWriter uses as the last thumbnail fallback.
    	RuleBuilder.addTextRule(rules,"channel_image","/rss/channel/image/url");
        if(extraRules)
            rules.add(new MediaContentRule(this, com.b.a.a.c.ATTRIBUTE, "/rss/channel/item/[http://search.yahoo.com/mrss/]content", new String[] {
                "url", "type"
            }));
    }

	@Override
	public final String getItemPath() {
		return "/rss/channel/item";
	}
}
