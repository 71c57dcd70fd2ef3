/*
 * Checks Status lookup by id, its fallback to UNKNOWN, that serialization keeps the constants
 * identical, and how isValid differs from the lookup on an unknown id.
 */
package gov.zenleza.cdx.model.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class StatusTest {

	/**
	 * Writes the object to an in-memory byte array and reads it back, so the result is a freshly
	 * deserialized object rather than the argument itself.
	 */
	private static Object copy(Object o) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(o);
		out.close();
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void getStatusById() throws Exception {
		assertSame(Status.COMPLETED, Status.getStatusById("completed"));
		assertSame(Status.NOT_VALID_TRANSACTION, Status.getStatusById("Invalid Transaction"));
		// A constant's field name is not an id, so the lookup falls back to UNKNOWN rather than
		// returning null.
		assertSame(Status.UNKNOWN, Status.getStatusById("NOT_VALID_TRANSACTION"));
		assertSame(Status.UNKNOWN, Status.getStatusById("Unknown"));
		// assertSame here means deserialization must hand back the existing constant, not a new
		// equal instance.
		assertSame(Status.NOT_VALID_TRANSACTION, copy(Status.NOT_VALID_TRANSACTION));
		assertSame(Status.UNKNOWN, copy(Status.UNKNOWN));
		assertFalse(Status.PENDING.equals("PENDING"));
	}

	@Test
	public void isValid() throws Exception {
		Status.isValid("failed");
		Status.isValid("INVALID TRANSACTION");
		try {
			// isValid throws for an id that the lookup would map to UNKNOWN, as the assertion
			// after the catch shows.
			Status.isValid("DONE");
			fail("DONE accepted");
		} catch (CDXException e) {
			assertEquals(CDXErrorCode.INVALID_STATUS_FOR_NOTIFICATION, e.getCDXErrorCode());
		}
		assertSame(Status.UNKNOWN, Status.getStatusById("DONE"));
	}
}
