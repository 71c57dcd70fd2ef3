package gov.zenleza.cdx.commons.exception;

/** 
 * <pre>
 * CDX Security Exception Class
 * </pre>
 */
public class CDXSecurityException extends CDXException
{
    private static final long serialVersionUID = 1L;

	/**
     * Security Exception Constructor
     *
     * @param errorCode Error code to be used
     */
    public CDXSecurityException(CDXErrorCode errorCode) {
        // Error code must not be null, because the base constructor reads its description.
        super(errorCode);
    }

	/**
     * Security Exception Constructor
	 *
     * @param errorCode Error code to be used
     * @param nestedException Exception to be nested in this exception
	 */
	public CDXSecurityException(CDXErrorCode errorCode, Throwable nestedException) {
		// The nested exception is printed after this exception's own trace.
		super(errorCode, nestedException);
	}
}
