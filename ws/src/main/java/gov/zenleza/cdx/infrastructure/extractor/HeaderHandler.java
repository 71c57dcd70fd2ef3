package gov.zenleza.cdx.infrastructure.extractor;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes the first Header element of a document, with all it holds, to its writer as XML.
 * Elements and attributes are written by their local names alone, without namespaces, so the
 * header reads the same whatever prefix the document gives it.
 */
public class HeaderHandler extends DefaultHandler {

	private static final String HEADER = "Header";

	private Writer writer;

	/** how deep inside the header the parse is; 0 outside it */
	private int depth = 0;

	private boolean done = false;

	public HeaderHandler(Writer writer) {
		this.writer = writer;
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (depth == 0 && (done || !HEADER.equals(localName))) {
			return;
		}
		depth++;
		StringBuffer element = new StringBuffer("<").append(localName);
		for (int i = 0; i < attributes.getLength(); i++) {
			element.append(' ').append(attributes.getLocalName(i)).append("=\"")
					.append(escape(attributes.getValue(i))).append('"');
		}
		write(element.append('>').toString());
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (depth == 0) {
			return;
		}
		write("</" + localName + ">");
		depth--;
		done = depth == 0;
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (depth > 0) {
			write(escape(new String(ch, start, length)));
		}
	}

	public void fatalError(SAXParseException e) throws SAXException {
		throw e;
	}

	private void write(String text) throws SAXException {
		try {
			writer.write(text);
		} catch (IOException e) {
			throw new SAXException(e);
		}
	}

	static String escape(String text) {
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '&') {
				escaped.append("&amp;");
			} else if (c == '<') {
				escaped.append("&lt;");
			} else if (c == '>') {
				escaped.append("&gt;");
			} else if (c == '"') {
				escaped.append("&quot;");
			} else {
				escaped.append(c);
			}
		}
		return escaped.toString();
	}
}
