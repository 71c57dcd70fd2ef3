package gov.zenleza.cdx.model.auditor;

import gov.zenleza.cdx.commons.property.CDXPropertyManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Used for denoting actor names in the Audit functionality
 */
public class AuditActor implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = "";

	/**
	 * Keyed by the configured property value as given, so lookups are case-sensitive.
	 */
	private static HashMap table = new HashMap();

	static {
		Map actorMap = CDXPropertyManager.getAllProperties("AuditorActor");
		Iterator it = actorMap.keySet().iterator();
		
		while (it.hasNext()) {
			String actorKey = (String) it.next();
			String actorId = (String) actorMap.get(actorKey);
			
			AuditActor actor = new AuditActor(actorId);
			table.put(actorId, actor);
		}
	}

	/**
	 * 
	 * @param id
	 *            The id that denotes the actor name.
	 */
	public AuditActor(String id) {
		this.id = id;
	}

	/**
	 * Compares ids ignoring case; null or a non-AuditActor gives false. With no readResolve,
	 * deserialized actors are separate instances, so compare them with equals.
	 */
	public boolean equals(Object obj) {
		AuditActor checkStatus = null;
		try {
			checkStatus = (AuditActor) obj;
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

	public static AuditActor getObjectById(String Id) {
		// Never returns null: an unknown or null id gets a fresh "UNKNOWN" actor that is not
		// stored in the table.
		Object obj = table.get(Id);
		if (obj == null) {
			// solely return unknown object if nothing is found....
			return new AuditActor("UNKNOWN");
		} else {
			return (AuditActor) obj;
		}
	}

	public String toString() {
		return id;
	}

	public static String[] getAllKeys() {
		String[] keys = new String[0];
		keys = (String[]) table.keySet().toArray(keys);
		return keys;
	}

}
