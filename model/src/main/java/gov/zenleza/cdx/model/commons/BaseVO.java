package gov.zenleza.cdx.model.commons;

import gov.zenleza.cdx.commons.util.GUID;

import java.io.Serializable;

/**
 * Contains fields common to value objects passed between components.
 */
public class BaseVO implements Serializable {

	private static final long serialVersionUID = 1L;

	// used to track as objects flow through the system across components
	private String auditID = null;

	private String clientIP = null;

	public BaseVO() {
		// Each default-built object gets a new GUID, so objects not copied from one another never
		// share an audit ID.
		this(GUID.getGUID(), null);
	}

	public BaseVO(String auditID) {
		this(auditID, null);
	}
	
	public BaseVO(BaseVO baseVO) {
		// A null baseVO throws NullPointerException; the existing audit ID is reused, not
		// regenerated.
		this(baseVO.getAuditID(), baseVO.getClientIP());
	}

	public BaseVO(String auditID, String clientIP) {
		this.clientIP = clientIP;
		this.auditID = auditID;
	}

	/**
	 * @return Returns the auditID.
	 */
	public String getAuditID() {
		return auditID;
	}

	/**
	 * @param auditID
	 *            The auditID to set.
	 */
	public void setAuditID(String auditID) {
		this.auditID = auditID;
	}

	/**
	 * @return Returns the clientIP.
	 */
	public String getClientIP() {
		return clientIP;
	}

	/**
	 * @param clientIP
	 *            The clientIP to set.
	 */
	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}

	/**
	 * Sets the auditID and clientIP from the given BaseVO object
	 * 
	 * @param baseVO
	 */
	public void setBasicFeatures(BaseVO baseVO) {
		// Overwrites both fields, even with null values from baseVO.
		this.clientIP = baseVO.getClientIP();
		this.auditID = baseVO.getAuditID();
	}

}
