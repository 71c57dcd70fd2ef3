package gov.zenleza.cdx.model.supportedservices;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Supported service methods.
 */
public class Methods implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;

    public Methods() {

    }

    /**
     * Declared ahead of the constants because their constructors write to it. Reordering breaks
     * class initialization.
     */
    private static HashMap table = new HashMap();

    public static final Methods SUBMIT = new Methods("Submit");
    public static final Methods DOWNLOAD = new Methods("Download");
    public static final Methods GET_STATUS = new Methods("GetStatus");
    public static final Methods NOTIFY = new Methods("Notify");
    public static final Methods QUERY = new Methods("Query");
    public static final Methods SOLICIT = new Methods("Solicit");
    public static final Methods GET_SERVICES = new Methods("GetServices");

    /**
     * Compares if two objects are equal.
     * @param obj
     */
    public boolean equals(Object obj) {
        // Compares ids without regard to case. A null or non-Methods argument throws an exception
        // instead of returning false.
        Methods method = (Methods) obj;
        return this.toString().equalsIgnoreCase(method.toString());
    }

    /**
     * Constructor
     * @param anID
     */
    private Methods(String anID) {
        id = anID;
        table.put(anID.toUpperCase(), this);
    }

    /**
     * Gets Methods using id
     * @param methodId
     */
    public static Methods getMethodsById(String methodId) {
        // Returns null when no constant has this id. A null id throws NullPointerException.
        return (Methods) table.get(methodId.toUpperCase());
    }

    /**
     * Returns object id
     */
    public String toString() {
        return id;
    }

    /**
     * Deserializes the object, that is reading in the object values back from
     * the object stream
     */
    private Object readResolve() throws ObjectStreamException {
        // Keeps deserialized values identical to the constants above.
        return Methods.getMethodsById(id);
    }
}
