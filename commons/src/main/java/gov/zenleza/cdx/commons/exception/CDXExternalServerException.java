package gov.zenleza.cdx.commons.exception;

/** 
 * <pre>
 * CDX External Server Exception Class
 * </pre>
 */
public class CDXExternalServerException extends CDXException
{
	private static final long serialVersionUID = 1L;

	/**
     * External Server Exception Constructor
	 *
     * @param errorCode Error code to be used
	 */
	public CDXExternalServerException(CDXErrorCode errorCode) {
		// Error code must not be null, because the base constructor reads its description.
		super(errorCode);
	}

	/**
     * External Server Exception Constructor
	 *
     * @param errorCode Error code to be used
     * @param nestedException Exception to be nested in this exception
	 */
	public CDXExternalServerException(CDXErrorCode errorCode, Throwable nestedException) {
		// The nested exception is printed after this exception's own trace.
		super(errorCode, nestedException);
	}
}
