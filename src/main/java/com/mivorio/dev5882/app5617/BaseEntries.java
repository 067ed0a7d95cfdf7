/*
 * Base for feed formats that append parse rules for RssEntry to a shared list. Subclasses supply
 * the item path and an element map, and the helpers here build thumbnail, enclosure, media and
 * MRSS-group rules beneath that path. RuleBuilder.addItemRules calls addExtraRules and then either
 * addGroupRules or addMediaRules. Several of these rules write thumb for the same item, so the
 * value stored depends on which fires last.
 */
package com.mivorio.dev5882.app5617;

import java.util.ArrayList;
import java.util.Map;

abstract class BaseEntries
{
    public abstract Map<String, String> getElementMap();

    /**
     * Adds nothing by default; Rss20Entries overrides it.
     */
    public void addExtraRules(ArrayList<com.b.a.a.b<RssEntry>> rules)
    {
    }

    /**
     * linkRule adds the media:content rule, which can set both thumb and media_link. extraRules
     * adds the group thumbnail rule.
     */
    public void addMediaRules(ArrayList<com.b.a.a.b<RssEntry>> rules, boolean extraRules, boolean linkRule)
    {
    	rules.add(new MediaThumbnailRule(this, com.b.a.a.c.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]thumbnail", new String[] {
            "url"
        }));
        // This namespace has no trailing slash, unlike the one above, so both spellings of the
        // thumbnail element are matched.
        rules.add(new MrssThumbnailRule(this, com.b.a.a.c.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss]thumbnail", new String[] {
            "url"
        }));
        rules.add(new MrssContentThumbRule(this, com.b.a.a.c.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]content/[http://search.yahoo.com/mrss/]thumbnail", new String[] {
            "url"
        }));
        rules.add(new EnclosureRule(this, com.b.a.a.c.ATTRIBUTE, getItemPath() + "/enclosure", new String[] {
            "type", "url", "length"
        }));
        if(linkRule)
            rules.add(new MediaContentThumbRule(this, com.b.a.a.c.ATTRIBUTE, getItemPath() + "/[http://search.yahoo.com/mrss/]content", new String[] {
                "url", "type"
            }));
        rules.add(new AtomLinkHrefRule(this, com.b.a.a.c.ATTRIBUTE, getItemPath() + "/[http://www.w3.org/2005/Atom]link", new String[] {
            "type", "rel", "href"
        }));
        // Text rules save the item's image/url text and its plain image text as thumb.
        RuleBuilder.addTextRule(rules,"thumb",getItemPath() + "/image/url");
        RuleBuilder.addTextRule(rules,"thumb",getItemPath() + "/image");
        if(extraRules)
            rules.add(new GroupThumbnailRule(this, com.b.a.a.c.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", new String[] {
                "url"
            }));
    }

    public abstract String getItemPath();

    public void addGroupRules(ArrayList<com.b.a.a.b<RssEntry>> rules)
    {
    	rules.add(new GroupThumbnailUrlRule(this, com.b.a.a.c.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail", new String[] {
            "url"
        }));
        rules.add(new YoutubeMediaRule(this, com.b.a.a.c.ATTRIBUTE, getGroupPath() + "/[http://search.yahoo.com/mrss/]content", new String[] {
            "url", "[http://gdata.youtube.com/schemas/2007]format"
        }));
        RuleBuilder.addTextRule(rules,"updated",getGroupPath() + "/[http://gdata.youtube.com/schemas/2007]uploaded");
        RuleBuilder.addTextRule(rules,"description",getGroupPath() + "/[http://search.yahoo.com/mrss/]description");
    }

    public String getGroupPath()
    {
        return getItemPath() + "/[http://search.yahoo.com/mrss/]group";
    }
}
