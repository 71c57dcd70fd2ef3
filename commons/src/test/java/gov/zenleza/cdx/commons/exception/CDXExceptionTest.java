/*
 * Checks CDXException's message format and nested trace printing, and CDXErrorCode's id registry.
 * The message is rebuilt from the current code, so setErrorCode changes getMessage.
 * printStackTrace prints the outer exception, the nested one and its cause in that order, with one
 * "----- Nested Exception is:" marker per nested level. A CDXDBRestoredException contributes only
 * its stored text. Error codes are unique by id: lookup returns the one instance, a duplicate id
 * is refused, and deserialization returns the same instance.
 */
package gov.zenleza.cdx.commons.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class CDXExceptionTest {

	@Test
	public void messageFollowsErrorCode() {
		CDXException e = new CDXException(CDXErrorCode.VALIDATION_ERROR);
		assertEquals("Error Code: 3 Error Description: Validation Error", e.getMessage());
		assertEquals("Validation Error", e.getErrorCodeDescription());
		assertNull(e.getNestedException());
		// The message follows the code set after construction: "3 ... Validation Error" becomes "6
		// ... Runtime Error".
		e.setErrorCode(CDXErrorCode.RUNTIME_ERROR);
		assertEquals("Error Code: 6 Error Description: Runtime Error", e.getMessage());
	}

	@Test
	public void traceShowsEachNestedLevel() {
		IOException io = new IOException("disk gone");
		CDXException outer = new CDXException(CDXErrorCode.RUNTIME_ERROR,
				new CDXDAOException(CDXErrorCode.DATABASE_FAILURE, io));
		StringWriter sw = new StringWriter();
		outer.printStackTrace(new PrintWriter(sw));
		String trace = sw.toString();
		// The positions must increase: first the outer exception, then the DAO exception, which
		// prints "CDXException Error Code: 2" with no colon, then the IOException.
		int outerAt = trace.indexOf("CDXException: Error Code: 6 Error Description: Runtime Error");
		int innerAt = trace.indexOf("CDXException Error Code: 2");
		int ioAt = trace.indexOf("java.io.IOException: disk gone");
		assertTrue(trace, outerAt >= 0 && outerAt < innerAt && innerAt < ioAt);
		// The -1 limit keeps trailing empty pieces, so the piece count minus one equals the number
		// of markers exactly, here one each for the DAO exception and the IOException.
		assertEquals(2, trace.split("----- Nested Exception is:", -1).length - 1);

		StringBuffer restored = new StringBuffer();
		new CDXException(CDXErrorCode.INTERNAL_SERVER_ERROR, new CDXDBRestoredException("stored text"))
				.printThrowble(restored);
		// printThrowble appends to the buffer, and the restored exception prints as nothing but
		// its text after the marker.
		assertTrue(restored.toString().endsWith("----- Nested Exception is: \nstored text"));
	}

	@Test
	public void errorCodeIsOnePerId() throws Exception {
		assertSame(CDXErrorCode.PROPERTY_EXCEPTION, CDXErrorCode.getCDXErrorCodeById(92));
		// No code has id 13, so the lookup gives null.
		assertNull(CDXErrorCode.getCDXErrorCodeById(13));
		try {
			// The constructor refuses an id already taken, and the check after it shows id 1 still
			// maps to the original code.
			new CDXErrorCode(1, "again");
			fail("duplicate id accepted");
		} catch (RuntimeException expected) {
		}
		assertSame(CDXErrorCode.INTERNAL_SERVER_ERROR, CDXErrorCode.getCDXErrorCodeById(1));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(CDXErrorCode.INVALID_DOCUMENT_HEADER);
		out.close();
		Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// A serialization round trip gives back the registered instance, so codes read from a
		// stream still compare equal by identity.
		assertSame(CDXErrorCode.INVALID_DOCUMENT_HEADER, back);
	}
}
