/*
 * Stand-in for an obfuscated rule-based XML parser library that no registry serves: written from
 * how this app calls it. Runs a list of rules over an XML stream with the JDK's SAX parser.
 */
package com.b.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class d<T> extends DefaultHandler {

	private final List<? extends b<T>> rules;
	private final T user;
	private final StringBuilder path = new StringBuilder();
	private final ArrayList<Integer> pathLengths = new ArrayList<Integer>();
	private final ArrayList<StringBuilder> texts = new ArrayList<StringBuilder>();

	private d(List<? extends b<T>> rules, T user) {
		this.rules = rules;
		this.user = user;
	}

	/**
	 * Parses the stream, calling each rule whose path matches an element, in list order.
	 */
	public static <T> void a(InputStream in, List<? extends b<T>> rules, T user)
			throws IOException, SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			factory.newSAXParser().parse(new InputSource(in), new d<T>(rules, user));
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}

	private static String name(String uri, String localName) {
		return uri == null || uri.length() == 0 ? localName : "[" + uri + "]" + localName;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		pathLengths.add(path.length());
		path.append('/').append(name(uri, localName));
		texts.add(new StringBuilder());
		String current = path.toString();
		for (b<T> rule : rules) {
			if (!current.equals(rule.path())) {
				continue;
			}
			if (rule.type() == c.TAG) {
				rule.a(true, user);
			} else if (rule.type() == c.ATTRIBUTE) {
				String[] names = rule.attributeNames();
				for (int i = 0; i < names.length; i++) {
					rule.a(i, value(attributes, names[i]), user);
				}
			}
		}
	}

	private static String value(Attributes attributes, String name) {
		if (name.startsWith("[")) {
			int end = name.indexOf(']');
			return attributes.getValue(name.substring(1, end), name.substring(end + 1));
		}
		return attributes.getValue("", name);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (!texts.isEmpty()) {
			texts.get(texts.size() - 1).append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String current = path.toString();
		String text = texts.remove(texts.size() - 1).toString();
		for (b<T> rule : rules) {
			if (!current.equals(rule.path())) {
				continue;
			}
			if (rule.type() == c.CHARACTER) {
				rule.a(text, user);
			} else if (rule.type() == c.TAG) {
				rule.a(false, user);
			}
		}
		path.setLength(pathLengths.remove(pathLengths.size() - 1));
	}
}
