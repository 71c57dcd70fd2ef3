package gov.zenleza.cdx.ws.ejbs.sb.server;

import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.property.CDXPropertyManager;
import gov.zenleza.cdx.commons.util.FileManager;

/**
 * Hands out the node's server bean. There is no EJB container: the bean is created here, and
 * what it keeps lives in the node's memory. The working folder that the settings name
 * (global/WorkingDirectory), where its dataflows write, is made here when it is missing.
 */
public class WSServerServiceUtil {

	public static WSServerServiceRemote getRemote() throws CDXException {
		FileManager.createDirectory(CDXPropertyManager.getGlobalProperty("WorkingDirectory"));
		return new WSServerServiceBean();
	}
}
