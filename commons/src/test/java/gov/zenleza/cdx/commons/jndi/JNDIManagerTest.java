/*
 * Checks that JNDIManager.getObject returns the very object rebound under a name, the same
 * instance and not just an equal one, and that an unbound name becomes a CDXServerException with
 * RUNTIME_ERROR.
 */
package gov.zenleza.cdx.commons.jndi;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXServerException;

import java.util.Date;

import javax.naming.InitialContext;

import junit.framework.TestCase;

public class JNDIManagerTest extends TestCase {

	/**
	 * A bound object is found by its name; an unbound name is a RUNTIME_ERROR.
	 */
	public void testGetObject() throws Exception {
		Date bound = new Date();
		new InitialContext().rebind("test.JNDIManagerObject", bound);

		assertSame(bound, JNDIManager.getObject("test.JNDIManagerObject"));

		try {
			JNDIManager.getObject("test.NotBound");
			fail("an unbound name was resolved");
		} catch (CDXServerException e) {
			assertEquals(CDXErrorCode.RUNTIME_ERROR, e.getCDXErrorCode());
		}
	}
}
