/*
 * Checks which shared array ServiceLookup returns for each ServiceTypes constant, that a
 * deserialized ServiceTypes still selects the same array, and how ServiceTypes and InterfaceTypes
 * resolve ids.
 */
package gov.zenleza.cdx.model.supportedservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import gov.zenleza.cdx.model.servicelookup.ServiceType;

import org.junit.Test;

public class ServiceLookupTest {

	@Test
	public void servicesPerServiceType() throws Exception {
		assertSame(ServiceTypes.SERVICETYPES, ServiceLookup.getServices(ServiceTypes.SERVICE_TYPES));
		assertSame(InterfaceTypes.INTERFACE_TYPES, ServiceLookup.getServices(ServiceTypes.INTERFACES));
		assertSame(QueryTypes.QUERY_TYPES, ServiceLookup.getServices(ServiceTypes.QUERY));
		assertSame(SolicitTypes.SOLICIT_TYPES, ServiceLookup.getServices(ServiceTypes.SOLICIT));
		// EXECUTE maps to an empty array but UNKNOWN maps to null, so callers must tell the two
		// apart.
		assertEquals(0, ServiceLookup.getServices(ServiceTypes.EXECUTE).length);
		assertNull(ServiceLookup.getServices(ServiceTypes.UNKNOWN));

		// Round trip through Java serialization: the copy read back must still map to
		// QueryTypes.QUERY_TYPES rather than to null.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(ServiceTypes.QUERY);
		out.close();
		ServiceTypes copy = (ServiceTypes) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertSame(QueryTypes.QUERY_TYPES, ServiceLookup.getServices(copy));
	}

	@Test
	public void serviceTypesById() {
		assertSame(ServiceTypes.QUERY, ServiceTypes.getServiceTypesById("query"));
		// The id is SERVICETYPES without an underscore, not the constant name SERVICE_TYPES.
		assertSame(ServiceTypes.SERVICE_TYPES, ServiceTypes.getServiceTypesById("SERVICETYPES"));
		assertSame(ServiceTypes.UNKNOWN, ServiceTypes.getServiceTypesById("unknown"));
		// An id with no matching service type gives null, while the id of UNKNOWN gives the
		// UNKNOWN constant.
		assertNull(ServiceTypes.getServiceTypesById("Submit"));
		assertEquals(5, ServiceTypes.getServiceTypes().length);
		assertSame(InterfaceTypes.ADMINISTRATION, InterfaceTypes.getInterfaceTypesById("administration"));
		assertFalse(ServiceType.QUERY.equals(null));
		assertFalse(ServiceType.QUERY.equals("Query"));
	}
}
