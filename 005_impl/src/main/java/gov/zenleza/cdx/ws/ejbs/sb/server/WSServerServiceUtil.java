package gov.zenleza.cdx.ws.ejbs.sb.server;

import gov.zenleza.cdx.commons.exception.CDXException;

/**
 * Hands out the node's server bean. There is no EJB container: the bean is created here, and
 * what it keeps lives in the node's memory.
 */
public class WSServerServiceUtil {

	public static WSServerServiceRemote getRemote() throws CDXException {
		return new WSServerServiceBean();
	}
}
