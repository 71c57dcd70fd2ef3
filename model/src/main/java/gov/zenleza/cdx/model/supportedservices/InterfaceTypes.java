package gov.zenleza.cdx.model.supportedservices;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Interface Types that are supported by {@link ServiceLookup}
 */
public class InterfaceTypes implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * This must be initialized before the constants below, because each constructor registers
     * itself here. Moving it after them causes a NullPointerException at class load.
     */
    private static HashMap table = new HashMap();

    public static final InterfaceTypes SEND = new InterfaceTypes("Send");
    public static final InterfaceTypes RETRIEVE = new InterfaceTypes(
            "Retrieve");
    public static final InterfaceTypes ADMINISTRATION = new InterfaceTypes(
            "Administration");

    public static String[] INTERFACE_TYPES = { SEND.toString(),
            RETRIEVE.toString(), ADMINISTRATION.toString() };

    /**
     * Compare this object with another object
     * @param obj
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof InterfaceTypes)) {
            return false;
        }
        InterfaceTypes type = (InterfaceTypes) obj;
        return this.toString().equalsIgnoreCase(type.toString());
    }

    /**
     * Constructor
     * @param anID
     */
    private InterfaceTypes(String anID) {
        id = anID;
        // Keys are uppercased so that lookups ignore case. For example, "send" finds SEND.
        table.put(anID.toUpperCase(), this);
    }

    /**
     * Gets interface types by id
     * @param interfaceTypeId
     */
    public static InterfaceTypes getInterfaceTypesById(String interfaceTypeId) {
        return (InterfaceTypes) table.get(interfaceTypeId.toUpperCase());
    }

    /**
     * Return id
     */
    public String toString() {
        return id;
    }

    /**
     * When an object is read from a file it calls this method to convert the
     * object to the value read in from the file.
     */
    private Object readResolve() throws ObjectStreamException {
        // Replaces a deserialized copy with the shared constant, so identity comparisons keep
        // working. An id with no matching constant yields null.
        return InterfaceTypes.getInterfaceTypesById(id);
    }
}
