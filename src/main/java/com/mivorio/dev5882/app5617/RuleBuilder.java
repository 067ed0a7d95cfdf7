/*
 * Builds the rule list for one feed format. It adds a text rule for each element-map key present,
 * then an EntryWriter at the ITEM path, then the format's extras, and last either MRSS group rules
 * or media rules. Keys missing from the map just add no rule.
 */
package com.mivorio.dev5882.app5617;

import java.util.ArrayList;
import java.util.Map;

public final class RuleBuilder
{
    
    public void addItemRules(ArrayList<com.b.a.a.b<RssEntry>> rules, BaseEntries specificRules, boolean useMediaRules, boolean isMrssGroup, boolean isYoutube)
    {
        Map<String,String> elementMap = specificRules.getElementMap();
        String elementTitle = elementMap.get("title");
        if (elementTitle != null)
        	addTextRule(rules,"title", elementTitle);

        String elementGuid = elementMap.get("guid");
        if (elementGuid != null)
        	addTextRule(rules,"guid", elementGuid);
        
        String elementLink = elementMap.get("link");
        if (elementLink != null)
        	addTextRule(rules,"link",elementLink);
        
        String elementDesc = elementMap.get("description");
        if (elementDesc != null)
        	addTextRule(rules,"description", elementDesc);
        
        String elementContent = elementMap.get("content");
        if (elementContent != null)
        	addTextRule(rules,"content", elementContent);
        
        String elementPubDate = elementMap.get("pubdate");
        if (elementPubDate != null)
        	addTextRule(rules,"pubdate", elementPubDate);

        String elementUpdatedDate = elementMap.get("updated");
        if (elementUpdatedDate != null)
        	addTextRule(rules,"updated", elementUpdatedDate);

        String elementEncoded= elementMap.get("encoded");
        if (elementEncoded != null)
        	addTextRule(rules,"encoded", elementEncoded);
        
        String elementItem = elementMap.get("ITEM");
        if (elementItem != null)
        	rules.add(new EntryWriter(this, com.b.a.a.c.TAG, elementItem, new String[0]));
        
        specificRules.addExtraRules(rules);
        // isMrssGroup takes precedence over useMediaRules. addMediaRules is reached only when
        // isMrssGroup is false, so its extraRules argument is always true here and the group
        // thumbnail rule is always added. isYoutube decides the media:content rule.
        if (isMrssGroup)
        	specificRules.addGroupRules(rules);
        else if(useMediaRules)
        	specificRules.addMediaRules(rules, !isMrssGroup, isYoutube);
    }

	/**
	 * Each text rule has an empty attribute list and saves the element's text under saveName.
	 */
	public static void addTextRule(ArrayList<com.b.a.a.b<RssEntry>> rules, String saveName, String xmlPath) {
		rules.add(new TextRule(com.b.a.a.c.CHARACTER, xmlPath, new String[] {
		}, saveName));
	}
}
