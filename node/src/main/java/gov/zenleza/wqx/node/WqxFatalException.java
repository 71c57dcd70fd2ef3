package gov.zenleza.wqx.node;

/**
 * Represents a fatal exception raised while processing a document or
 * recording an error.
 */
public class WqxFatalException extends WqxException {

	/**
	 * Constructs a new instance.
	 * 
	 * @param msg
	 *            Message for the exception
	 * @param cause
	 *            Cause
	 * @param xmlContext
	 *            XML context
	 */
	public WqxFatalException(final String msg, final Throwable cause, final String xmlContext) {
		// As a subclass of WqxException it is caught by WqxException handlers; logError rethrows
		// it unchanged instead of recording it again.
		super(msg, cause, xmlContext);
	}

	/**
	 * Constructs a new instance.
	 * 
	 * @param cause
	 *            Cause
	 */
	public WqxFatalException(final Throwable cause) {
		super(cause);
	}
}
