package gov.zenleza.cdx.commons.exception;

/** 
 * <pre>
 * CDX Server Exception Class
 * </pre>
 */
public class CDXServerException extends CDXException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Server Exception constructor to use when an exception is needed.
	 *
     * @param errorCode The error type that tells what caused the exception.
	 */
	public CDXServerException(CDXErrorCode errorCode) {
		// Error code must not be null, because the base constructor reads its description.
		super(errorCode);
	}

	/**
	 * Server Exception constructor to use when an exception is needed due to
     * some nested exceptions.
	 *
     * @param errorCode The error type that tells what caused the exception.
	 * @param nestedException A nested exception sometimes thrown before the
	 *                        Server exception was thrown.
	 */
	public CDXServerException(CDXErrorCode errorCode, Throwable nestedException) {
		// The nested exception is kept by CDXException and printed after this exception's own
		// trace.
		super(errorCode, nestedException);
	}
}
