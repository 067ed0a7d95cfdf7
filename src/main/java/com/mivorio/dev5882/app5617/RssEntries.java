package com.mivorio.dev5882.app5617;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The entries of an Atom feed. Links come from the link attributes, so there is no link key.
 */
public final class RssEntries extends BaseEntries
{

    private static final String ATOM = "[http://www.w3.org/2005/Atom]";
    private static final String FEED_PATH = "/" + ATOM + "feed";
    private static final String ENTRY_PATH = FEED_PATH + "/" + ATOM + "entry";
    private static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";

    @Override
    public final Map<String, String> getElementMap() {
        Map<String,String> elementMap = new HashMap<String,String>();
        elementMap.put("title", ENTRY_PATH + "/" + ATOM + "title");
        elementMap.put("guid", ENTRY_PATH + "/" + ATOM + "id");
        elementMap.put("description", ENTRY_PATH + "/" + ATOM + "summary");
        elementMap.put("content", ENTRY_PATH + "/" + ATOM + "content");
        elementMap.put("pubdate", ENTRY_PATH + "/" + ATOM + "published");
        elementMap.put("updated", ENTRY_PATH + "/" + ATOM + "updated");
        elementMap.put("ITEM", ENTRY_PATH);
        return elementMap;
    }

    /**
     * These come after the ITEM rule, so the entry's xml:base is set after the entry is reset.
     */
    @Override
    public final void addExtraRules(ArrayList<com.b.a.a.b<RssEntry>> rules)
    {
        rules.add(new AtomLinkRule(this, com.b.a.a.c.ATTRIBUTE, ENTRY_PATH + "/" + ATOM + "link", new String[] {
            "rel", "type", "href"
        }));
        rules.add(new FeedXmlBaseRule(this, com.b.a.a.c.ATTRIBUTE, FEED_PATH, new String[] {
            XML_BASE
        }));
        rules.add(new XmlBaseRule(this, com.b.a.a.c.ATTRIBUTE, ENTRY_PATH, new String[] {
            XML_BASE
        }));
    }

    @Override
    public final String getItemPath() {
        return ENTRY_PATH;
    }
}
