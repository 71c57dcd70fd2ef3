package gov.zenleza.cdx.model.auditor;

import java.io.Serializable;

/**
 * Used for denoting audit action in the Audit functionality. Unlike other
 * constant classes, this class does not maintain a hash of pre-initlialized
 * constant objects. Thus, we can keep adding any arbitray actions.  The only caution is that these actions do need to be synchronized with
 * those created, called or removed by various actors.
 */
public class AuditAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 
	 * @param aaID
	 *            Creates a new object for the input action and sets the ID of
	 *            this object to that action name.
	 */
	public AuditAction(String aaID) {
		// Any string is accepted and no registry is consulted, so actions with equal ids are
		// equal.
		this.id = aaID;
	}
	
	/**
	 * Comparison is case-sensitive, unlike ActionStatus and AuditActor, and a null id throws here
	 * and in hashCode.
	 */
	public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AuditAction)) return false;

        final AuditAction auditAction = (AuditAction) o;

        if (!id.equals(auditAction.id)) return false;

        return true;
    }

    public int hashCode() {
        return id.hashCode();
    }
	
	public String toString() {
		return id;
	}


}
