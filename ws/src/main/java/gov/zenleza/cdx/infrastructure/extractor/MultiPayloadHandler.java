/*
 * Splits a document's Payload elements into separate UTF-8 files in one SAX pass. NamespaceSupport
 * mirrors the parser's scopes: each element gets exactly one context, pushed either by its first
 * prefix mapping or by startElement, and popped in endElement. The depth count decides when a file
 * opens and closes. Between those points, elements are copied by qualified name and text is copied
 * escaped to the current writer.
 */
package gov.zenleza.cdx.infrastructure.extractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.NamespaceSupport;

/**
 * Writes what each Payload element of a document holds to a file of its own, named from the
 * prefix: prefix-payload0.xml, prefix-payload1.xml, ... Each file is a document of its own: its
 * root carries the namespace declarations in force where the payload stood.
 */
public class MultiPayloadHandler extends DefaultHandler {

	private static final String PAYLOAD = "Payload";

	private String prefix;

	private List files = new ArrayList();

	private NamespaceSupport namespaces = new NamespaceSupport();

	/**
	 * True when startPrefixMapping has already pushed the context of the element about to start;
	 * startElement resets it.
	 */
	private boolean contextPushed = false;

	private Writer writer;

	/** how deep inside a payload the parse is: 1 on the Payload element itself, 0 outside */
	private int depth = 0;

	public MultiPayloadHandler(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * @return the payload files, in document order
	 */
	public List getFiles() {
		return files;
	}

	public void startPrefixMapping(String nsPrefix, String uri) {
		if (!contextPushed) {
			namespaces.pushContext();
			contextPushed = true;
		}
		namespaces.declarePrefix(nsPrefix, uri);
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (!contextPushed) {
			namespaces.pushContext();
		}
		contextPushed = false;
		// Nothing outside a payload is written. The Payload element itself is not copied either;
		// only its content goes into the file.
		if (depth == 0) {
			if (PAYLOAD.equals(localName)) {
				depth = 1;
				openFile();
			}
			return;
		}
		StringBuffer element = new StringBuffer("<").append(qName);
		// getPrefixes leaves out the default namespace, which is added separately when bound. xml
		// is bound implicitly and is not redeclared.
		if (depth == 1) {
			// the payload's root declares every namespace in force
			Enumeration prefixes = namespaces.getPrefixes();
			while (prefixes.hasMoreElements()) {
				String nsPrefix = (String) prefixes.nextElement();
				if (!nsPrefix.equals("xml")) {
					appendDeclaration(element, "xmlns:" + nsPrefix, namespaces.getURI(nsPrefix));
				}
			}
			if (namespaces.getURI("") != null) {
				appendDeclaration(element, "xmlns", namespaces.getURI(""));
			}
		} else {
			// Deeper elements repeat only their own declarations. An empty URI writes xmlns="" to
			// undeclare the default namespace.
			Enumeration prefixes = namespaces.getDeclaredPrefixes();
			while (prefixes.hasMoreElements()) {
				String nsPrefix = (String) prefixes.nextElement();
				String declaredURI = namespaces.getURI(nsPrefix);
				appendDeclaration(element, nsPrefix.length() == 0 ? "xmlns" : "xmlns:" + nsPrefix,
						declaredURI == null ? "" : declaredURI);
			}
		}
		for (int i = 0; i < attributes.getLength(); i++) {
			// xmlns attributes are not reported here with SAX's default settings, which is why
			// declarations are rebuilt from NamespaceSupport.
			appendDeclaration(element, attributes.getQName(i), attributes.getValue(i));
		}
		write(element.append('>').toString());
		depth++;
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Popped before the depth check so that scopes stay balanced outside payloads too.
		namespaces.popContext();
		if (depth == 0) {
			return;
		}
		depth--;
		// Depth back at 0 means the Payload element itself ended. Its end tag is skipped to match
		// its unwritten start tag, and the file is closed.
		if (depth == 0) {
			try {
				writer.close();
			} catch (IOException e) {
				throw new SAXException(e);
			}
			return;
		}
		write("</" + qName + ">");
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (depth > 0) {
			write(HeaderHandler.escape(new String(ch, start, length)));
		}
	}

	public void fatalError(SAXParseException e) throws SAXException {
		throw e;
	}

	private void openFile() throws SAXException {
		// The index is the number of files opened so far; e.g. prefix out writes the second
		// payload to out-payload1.xml.
		File file = new File(prefix + "-payload" + files.size() + ".xml");
		try {
			writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		} catch (IOException e) {
			throw new SAXException(e);
		}
		files.add(file);
		write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	}

	private static void appendDeclaration(StringBuffer element, String name,
			String value) {
		element.append(' ').append(name).append("=\"")
				.append(HeaderHandler.escape(value)).append('"');
	}

	private void write(String text) throws SAXException {
		try {
			writer.write(text);
		} catch (IOException e) {
			throw new SAXException(e);
		}
	}
}
