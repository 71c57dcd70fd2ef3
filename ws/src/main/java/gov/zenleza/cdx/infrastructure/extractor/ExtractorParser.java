/*
 * Runs one namespace-aware SAX parse of a character stream, sending content and error events to
 * the given handlers. Any parser or handler exception escapes to the caller.
 */
package gov.zenleza.cdx.infrastructure.extractor;

import java.io.Reader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Runs a namespace-aware SAX parse of a document over the given handlers.
 */
public class ExtractorParser {

	public static void parse(Reader reader, ContentHandler contentHandler,
			ErrorHandler errorHandler) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Namespace awareness gives the handlers local names and prefix-mapping events, which the
		// header and payload handlers rely on.
		factory.setNamespaceAware(true);
		XMLReader xmlReader = factory.newSAXParser().getXMLReader();
		xmlReader.setContentHandler(contentHandler);
		xmlReader.setErrorHandler(errorHandler);
		xmlReader.parse(new InputSource(reader));
	}
}
