package gov.zenleza.cdx.model.servicelookup;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 
 * The ServiceType class is used to represent the service identification properties value object.
 */
public class ServiceType implements Serializable {

	/**
	 * Default value for serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	/** Storage for all enums, keyed by upper-case id */
	public static HashMap table = new HashMap();

	public static final ServiceType SERVICE_TYPE = new ServiceType("ServiceType");

	public static final ServiceType INTERFACES = new ServiceType("Interfaces");

	public static final ServiceType QUERY = new ServiceType("Query");

	public static final ServiceType SQLEXECUTE = new ServiceType("SQLExecute");

	/**
	 * Constructor
	 */
	private ServiceType(String anID) {
		id = anID;
		// Keyed upper-case, e.g. "SQLExecute" is stored under "SQLEXECUTE".
		table.put(id.toUpperCase(), this);
	}

	/**
	 * Compares this object to anObject.
	 * 
	 * @param obj
	 * @return Whether or not this object equals The specified object.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof ServiceType)) {
			return false;
		}
		ServiceType type = (ServiceType) obj;
		// Case-insensitive on id, so it agrees with the upper-cased keys in the table.
		return this.toString().equalsIgnoreCase(type.toString());
	}

	/**
	 * Returns a String representation of this service type
	 * 
	 * @return String representation
	 */
	public String toString() {
		return id;
	}

	/**
	 * getServiceTypeById
	 * 
	 * @param ServiceTypeId
	 * @return The service type with the given id
	 */
	public static ServiceType getServiceTypeById(String ServiceTypeId) {
		// Any case of a known id returns the shared constant. An unknown id returns null, and a
		// null argument throws NullPointerException.
		return (ServiceType) table.get(ServiceTypeId.toUpperCase());

	}

	/**
	 * @return Returns a ServiceType instance based on input parameter
	 * @throws ObjectStreamException
	 */
	private Object readResolve() throws ObjectStreamException {
		// Swaps a deserialized copy for the registered constant, so each id has one instance per
		// JVM.
		return getServiceTypeById(id);
	}

}
