/*
 * Keys for ServiceLookup's map: each constant registers itself in table under its upper-cased id,
 * getServiceTypesById finds it without regard to case, and readResolve swaps deserialized copies
 * for the registered constant.
 */
package gov.zenleza.cdx.model.supportedservices;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * keys for services
 */

public class ServiceTypes implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * Declared before the constants so the constructor has a map to fill during static
     * initialization.
     */
    private static HashMap table = new HashMap();

    public static final ServiceTypes SERVICE_TYPES = new ServiceTypes(
            "ServiceTypes");
    public static final ServiceTypes INTERFACES = new ServiceTypes("Interfaces");
    public static final ServiceTypes QUERY = new ServiceTypes("Query");
    public static final ServiceTypes SOLICIT = new ServiceTypes("Solicit");
    public static final ServiceTypes EXECUTE = new ServiceTypes("Execute");

    public static String[] SERVICETYPES = { SERVICE_TYPES.toString(),
            INTERFACES.toString(), QUERY.toString(), SOLICIT.toString(),
            EXECUTE.toString() };

    /**
     * Declared after SERVICETYPES, so it is registered in table but absent from that array.
     */
    public static final ServiceTypes UNKNOWN = new ServiceTypes("Unknown");

    public boolean equals(Object obj) {
        ServiceTypes type = (ServiceTypes) obj;
        return this.toString().equalsIgnoreCase(type.toString());
    }

    private ServiceTypes(String anID) {
        id = anID;
        table.put(anID.toUpperCase(), this);
    }

    public static ServiceTypes getServiceTypesById(String serviceTypeId) {
        return (ServiceTypes) table.get(serviceTypeId.toUpperCase());
    }

    public static String[] getServiceTypes() {
        // Returns the array itself, not a copy, so changes made by one caller are seen by all.
        return SERVICETYPES;
    }

    public String toString() {
        return id;
    }

    /**
     * Deserializes the object, that is reading in the object values back from
     * the object stream
     */
    private Object readResolve() throws ObjectStreamException {
        // Returns null if id has no registered constant.
        return ServiceTypes.getServiceTypesById(id);
    }
}
