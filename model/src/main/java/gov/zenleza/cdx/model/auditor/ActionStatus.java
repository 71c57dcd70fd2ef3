package gov.zenleza.cdx.model.auditor;

import gov.zenleza.cdx.commons.property.CDXPropertyManager;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Used for denoting action status in the Audit functionality
 */
public class ActionStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = "";

	/**
	 * Registry of known statuses, keyed by the configured value as given and filled once when the
	 * class loads.
	 */
	private static Map table = new HashMap();

	static {
		// Only the property values become ids; the property keys are ignored.
		Map statusMap = CDXPropertyManager.getAllProperties("AuditorStatus");
		Iterator it = statusMap.keySet().iterator();

		while (it.hasNext()) {
			String statusKey = (String) it.next();
			String statusId = (String) statusMap.get(statusKey);

			ActionStatus status = new ActionStatus(statusId);
			table.put(statusId, status);
		}
	}

	/**
	 * 
	 * @param asID
	 *            The id that denotes the action status
	 */
	public ActionStatus(String asID) {
		this.id = asID;
	}

	public boolean equals(Object obj) {
		ActionStatus checkStatus = null;
		try {
			checkStatus = (ActionStatus) obj;
		} catch (Exception ex) {
			return false;
		}
		if (checkStatus == null) {
			return false;
		}

		return this.toString().equalsIgnoreCase(checkStatus.toString());
	}

	/** Agrees with equals: ids that differ only in case hash alike. */
	public int hashCode() {
		return id == null ? 0 : id.toUpperCase().hashCode();
	}

	public static ActionStatus getObjectById(String Id) {
		// The argument is upper-cased before lookup, so only ids configured in upper case are
		// found; others give null, and a null argument throws.
		return (ActionStatus) table.get(Id.toUpperCase());
	}

	public String toString() {
		return id;
	}

	public static String[] getAllKeys() {
		String[] keys = new String[0];
		keys = (String[]) table.keySet().toArray(keys);
		return keys;
	}

	/**
	 * Replaces a deserialized object with the registered instance for its id.
	 * 
	 * @return the registered instance for this id
	 * @throws ObjectStreamException
	 */
	private Object readResolve() throws ObjectStreamException {
		// Yields null when this id is not registered under its upper-case form.
		return getObjectById(this.id);
	}

}
