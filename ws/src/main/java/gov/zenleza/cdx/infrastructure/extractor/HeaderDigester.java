/*
 * Maps a Header element written without namespaces onto a new HeaderVO, using Commons Digester
 * rules matched on plain element paths. A fresh Digester is built per call, so one instance can
 * digest any number of headers.
 */
package gov.zenleza.cdx.infrastructure.extractor;

import gov.zenleza.cdx.model.header.HeaderVO;

import org.apache.commons.digester.Digester;
import org.xml.sax.InputSource;

/**
 * Reads the Header element that HeaderHandler wrote into a HeaderVO.
 */
public class HeaderDigester {

	public HeaderVO digest(InputSource header) throws Exception {
		Digester digester = new Digester();
		digester.setValidating(false);
		digester.addObjectCreate("Header", HeaderVO.class);
		digester.addBeanPropertySetter("Header/Author", "author");
		digester.addBeanPropertySetter("Header/Organization", "organization");
		digester.addBeanPropertySetter("Header/Title", "title");
		digester.addBeanPropertySetter("Header/CreationTime", "creationTime");
		digester.addBeanPropertySetter("Header/Comment", "comment");
		digester.addBeanPropertySetter("Header/DataService", "dataService");
		digester.addBeanPropertySetter("Header/ContactInfo", "contactInfo");
		// With zero parameters the element's body text is the argument, so each Notification
		// appends one entry and repeats are kept.
		digester.addCallMethod("Header/Notification", "addNotification", 0);
		digester.addBeanPropertySetter("Header/Sensitivity", "sensitivity");
		digester.addCallMethod("Header/Property", "addProperty", 2);
		// The name child fills argument 0 and value fills argument 1. addProperty runs when
		// Property ends, so a later duplicate name replaces the earlier value.
		digester.addCallParam("Header/Property/name", 0);
		digester.addCallParam("Header/Property/value", 1);
		return (HeaderVO) digester.parse(header);
	}
}
