package gov.zenleza.cdx.commons.jndi;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXServerException;
import gov.zenleza.cdx.commons.log.LogFactory;
import gov.zenleza.cdx.commons.log.LogInterface;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks up objects, such as data sources and JMS queues, by their JNDI names
 * in the naming provider the environment configures.
 */
public class JNDIManager {

	private static LogInterface log = LogFactory.getLog(JNDIManager.class.getName());

	/**
	 * @return the initial naming context
	 * @throws CDXServerException with RUNTIME_ERROR if no context can be had.
	 */
	public static Context getContext() throws CDXServerException {
		try {
			return new InitialContext();
		} catch (NamingException e) {
			log.fatal("Couldn't get the initial context.", e);
			throw new CDXServerException(CDXErrorCode.RUNTIME_ERROR, e);
		}
	}

	/**
	 * @param jndiName the JNDI name of the object
	 * @return the object bound to the name
	 * @throws CDXServerException with RUNTIME_ERROR if the name can't be resolved.
	 */
	public static Object getObject(String jndiName) throws CDXServerException {
		try {
			return getContext().lookup(jndiName);
		} catch (NamingException e) {
			log.fatal("Couldn't look up " + jndiName, e);
			throw new CDXServerException(CDXErrorCode.RUNTIME_ERROR, e);
		}
	}
}
