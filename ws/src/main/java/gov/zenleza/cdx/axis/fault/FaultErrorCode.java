/*
 * Defines a closed set of node-protocol error codes as shared constants, each wrapping the code
 * string that toString returns. FaultHandler maps CDX error codes to these constants and puts that
 * string at the head of each fault's text.
 */
package gov.zenleza.cdx.axis.fault;

import java.io.Serializable;

/**
 * The error codes of the node protocol that a SOAP fault of this node carries.
 */
public class FaultErrorCode implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The constructor is private, so these are the only instances there are. With no equals
	 * override, two codes are equal only when they are the same constant.
	 */
	public static final FaultErrorCode UNKNOWN_USER = new FaultErrorCode("E_UnknownUser");
	public static final FaultErrorCode AUTH_METHOD = new FaultErrorCode("E_AuthMethod");
	public static final FaultErrorCode INVALID_TOKEN = new FaultErrorCode("E_InvalidToken");
	public static final FaultErrorCode TOKEN_EXPIRED = new FaultErrorCode("E_TokenExpired");
	public static final FaultErrorCode ACCESS_DENIED = new FaultErrorCode("E_AccessDenied");
	public static final FaultErrorCode TRANSACTION_ID = new FaultErrorCode("E_TransactionId");
	public static final FaultErrorCode INVALID_DATAFLOW = new FaultErrorCode("E_InvalidDataflow");
	public static final FaultErrorCode INVALID_FILE_NAME = new FaultErrorCode("E_InvalidFileName");
	public static final FaultErrorCode INVALID_FILE_TYPE = new FaultErrorCode("E_InvalidFileType");
	public static final FaultErrorCode INVALID_PARAMETER = new FaultErrorCode("E_InvalidParameter");
	public static final FaultErrorCode FEATURE_UNSUPPORTED = new FaultErrorCode("E_FeatureUnsupported");
	public static final FaultErrorCode SERVER_ERROR = new FaultErrorCode("E_ServerError");

	private String code;

	private FaultErrorCode(String code) {
		this.code = code;
	}

	/**
	 * The bare code is what appears before the colon in a fault string, e.g. "E_AccessDenied: "
	 * followed by the exception message.
	 */
	public String toString() {
		return code;
	}
}
