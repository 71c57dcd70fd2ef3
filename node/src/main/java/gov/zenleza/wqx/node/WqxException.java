package gov.zenleza.wqx.node;

/**
 * Represents an error found while processing a WQX document. It carries the
 * place in the document where it happened and whether it has been recorded in
 * the error log.
 */
public class WqxException extends Exception {

	/** The place in the document, e.g. "Project (Line 12)" */
	private String _context;

	/** True once the error is recorded in the error log */
	private boolean _logged;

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
	public WqxException(final String msg, final Throwable cause, final String xmlContext) {
		super(msg, cause);
		_context = xmlContext;
	}

	/**
	 * Constructs a new instance.
	 * 
	 * @param msg
	 *            Message for the exception
	 * @param xmlContext
	 *            XML context
	 */
	public WqxException(final String msg, final String xmlContext) {
		super(msg);
		_context = xmlContext;
	}

	/**
	 * Constructs a new instance.
	 * 
	 * @param cause
	 *            Cause
	 */
	public WqxException(final Throwable cause) {
		super(cause);
		if (cause instanceof WqxException) {
			_context = ((WqxException) cause).getContext();
		}
	}

	/**
	 * Returns the XML context.
	 */
	public String getContext() {
		return _context;
	}

	/**
	 * Tells whether the exception is recorded in the error log.
	 */
	public boolean isLogged() {
		return _logged;
	}

	/**
	 * Marks the exception as recorded in the error log.
	 */
	public void setLogged(final boolean logged) {
		_logged = logged;
	}
}
