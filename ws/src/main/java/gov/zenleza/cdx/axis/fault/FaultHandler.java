package gov.zenleza.cdx.axis.fault;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;

import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;

/**
 * Builds the SOAP faults of the node. A CDXException becomes a Client fault whose string starts
 * with the node protocol's error code and goes on with the CDX error code and its description;
 * any other exception is a Server fault.
 */
public class FaultHandler {

	/** The CDX error codes that are the caller's fault, with the protocol's code for each. */
	private static HashMap clientCodes = new HashMap();

	static {
		clientCodes.put(CDXErrorCode.INVALID_USER_OR_PASSWORD, FaultErrorCode.UNKNOWN_USER);
		clientCodes.put(CDXErrorCode.SECURITY_WRONG_AUTH_METHOD, FaultErrorCode.AUTH_METHOD);
		clientCodes.put(CDXErrorCode.SECURITY_TOKEN_INVALID, FaultErrorCode.INVALID_TOKEN);
		clientCodes.put(CDXErrorCode.SECURITY_TOKEN_EXPIRED, FaultErrorCode.TOKEN_EXPIRED);
		clientCodes.put(CDXErrorCode.SECURITY_ACCESS_DENIED, FaultErrorCode.ACCESS_DENIED);
		clientCodes.put(CDXErrorCode.INVALID_TRANSACTION_ID, FaultErrorCode.TRANSACTION_ID);
		clientCodes.put(CDXErrorCode.INVALID_TRANSACTION_FOR_DOCUMENT_RETRIEVAL, FaultErrorCode.TRANSACTION_ID);
		clientCodes.put(CDXErrorCode.INVALID_TRANSACTION_FOR_NOTIFICATION, FaultErrorCode.TRANSACTION_ID);
		clientCodes.put(CDXErrorCode.INVALID_DATA_FLOW_TYPE, FaultErrorCode.INVALID_DATAFLOW);
		clientCodes.put(CDXErrorCode.DOCUMENT_NAME_INVALID, FaultErrorCode.INVALID_FILE_NAME);
		clientCodes.put(CDXErrorCode.DOCUMENT_NAME_IS_NOT_SPECIFIED, FaultErrorCode.INVALID_FILE_NAME);
		clientCodes.put(CDXErrorCode.DUPLICATE_DOCUMENT_NAMES, FaultErrorCode.INVALID_FILE_NAME);
		clientCodes.put(CDXErrorCode.INVALID_DOCUMENT_TYPE, FaultErrorCode.INVALID_FILE_TYPE);
		clientCodes.put(CDXErrorCode.INVALID_DOCUMENT_LIST, FaultErrorCode.INVALID_PARAMETER);
		clientCodes.put(CDXErrorCode.DOCUMENT_ZERO_BYTE_SIZE, FaultErrorCode.INVALID_PARAMETER);
		clientCodes.put(CDXErrorCode.VALIDATION_ERROR, FaultErrorCode.INVALID_PARAMETER);
		clientCodes.put(CDXErrorCode.INVALID_SERVICE_REQUEST_NAME, FaultErrorCode.INVALID_PARAMETER);
		clientCodes.put(CDXErrorCode.INVALID_QUERY_PARAMETERS_ERROR, FaultErrorCode.INVALID_PARAMETER);
		clientCodes.put(CDXErrorCode.INVALID_STATUS_FOR_NOTIFICATION, FaultErrorCode.INVALID_PARAMETER);
		clientCodes.put(CDXErrorCode.ERROR_READING_NOTIFICATION_REPORT, FaultErrorCode.INVALID_PARAMETER);
		clientCodes.put(CDXErrorCode.FEATURE_UNSUPPORTED, FaultErrorCode.FEATURE_UNSUPPORTED);
	}

	public static AxisFault exceptionToAxisFault(Exception e) {
		if (e instanceof AxisFault) {
			return (AxisFault) e;
		}
		if (e instanceof CDXException) {
			CDXException cdxException = (CDXException) e;
			FaultErrorCode errorCode = (FaultErrorCode) clientCodes.get(cdxException.getCDXErrorCode());
			if (errorCode != null) {
				return getFault("Client", cdxException.getMessage(), errorCode);
			}
			return getFault("Server", cdxException.getMessage(), FaultErrorCode.SERVER_ERROR);
		}
		return getFault("Server", String.valueOf(e), FaultErrorCode.SERVER_ERROR);
	}

	/**
	 * @param code the SOAP fault code, "Client" or "Server"
	 */
	public static AxisFault getFault(String code, String message,
			FaultErrorCode errorCode) {
		return new AxisFault(new QName(Constants.URI_SOAP11_ENV, code),
				errorCode + ": " + message, null, null);
	}
}
