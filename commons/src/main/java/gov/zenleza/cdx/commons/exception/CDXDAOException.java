package gov.zenleza.cdx.commons.exception;

/** 
 * <pre>
 * CDX Data Access Object Exception Class
 * </pre>
 */
public class CDXDAOException extends CDXException
{
	/**
	 * Error code must not be null, because the base constructor reads its description.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * DAO Exception constructor to use when an exception is needed.
	 *
	 * @param errorCode The error type that tells what caused the exception.
	 */
	public CDXDAOException(CDXErrorCode errorCode) {
		super(errorCode);
	}

	/**
	 * DAO Exception constructor to use when an exception is need due to some
	 * nested exceptions.
	 *
	 * @param errorCode The error type that tells what cause the exception.
	 * @param nestedException A nested exception sometimes thrown before the
	 *                        DAO exception was thrown.
	 */
	public CDXDAOException(CDXErrorCode errorCode, Throwable nestedException) {
		// The nested exception is kept by CDXException and printed after this exception's own
		// trace.
		super(errorCode, nestedException);
	}
}
