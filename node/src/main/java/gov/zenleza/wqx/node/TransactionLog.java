package gov.zenleza.wqx.node;

import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleConnection;

/**
 * This represents the transaction log and the document header. In addition this
 * contains methods to process and log errors.
 */
public class TransactionLog extends SchemaComponent {
	// DB related stuff
	private TransactionLogPkg _pkg;

	// Status
	private int _status;

	// Fatal Errors & count
	private int _errorCount;
	private WqxFatalException _fatalException;

	// Last exception
	private Exception _lastException;

	// Organization ID
	private String _organizationId;

	// Transaction ID
	private String _transactionId;

	// Document ID
	private String _documentId;

	// User NAAS ID
	private String _userNaasId;

	// Comments
	private String _comments;

	// Type
	private int _type;

	// Start time
	private Timestamp _startTime;

	// End time
	private Timestamp _endTime;

	// Transaction & Document Header Values
	private Timestamp _headerCreationTime;
	private String _headerCreationTimeString;
	private String _headerId;
	private String _headerOperation;
	private String _headerAuthor;
	private String _headerOrganization;
	private String _headerTitle;
	private String _headerComment;
	private String _headerContactInfo;
	private String _headerSchemaRef;

	/**
	 * Constructs a new instance and sets the transaction log field of
	 * <code>SchemaComponent</code>.
	 * 
	 * @param conn Database connection to be use for saving data.
	 */
	public TransactionLog(OracleConnection conn) throws WqxFatalException {
		// Registers this object as the shared transaction log before the package is built, so a
		// failure creating it is routed through logError here. clear() runs in finally, so the
		// fields are reset even when that path throws.
		super(conn);
		try {
			_transactionLog = this;
			_status = Constant.TRSTA_NOT_STARTED;
			_pkg = new TransactionLogPkg(_connection);
		} catch (Exception ex) {
			logError(ex);
		} finally {
			clear();
		}
	}

	/**
	 * Returns the current status.
	 */
	public int getStatus() {
		// Status is 0 after construction or clear(), 1 after a successful save(), 3 if ending the
		// transaction fails, otherwise whatever endTransaction returned.
		return _status;
	}

	/**
	 * Setter method for the <code>OrganizationId</code> field.
	 * 
	 * @param value
	 *            The value of the field.
	 */
	public void setOrganizationId(String value) throws WqxFatalException {
		_organizationId = setValue(value);
	}

	/**
	 * Getter method for the <code>OrganizationId</code> field.
	 */
	public String getOrganizationId() {
		return _organizationId;
	}

	/**
	 * Setter method for the <code>TransactionId</code> field.
	 * 
	 * @param value
	 *            The value of the field.
	 */
	public void setTransactionId(String value) throws WqxFatalException {
		_transactionId = setValue(value);
		Lib.log.info("Transaction ID=" + value);
	}

	/**
	 * Getter method for the <code>TransactionId</code> field.
	 */
	public String getTransactionId() {
		return _transactionId;
	}

	/**
	 * Setter method for the <code>DocumentId</code> field.
	 * 
	 * @param value
	 *            The value of the field.
	 */
	public void setDocumentId(String value) throws WqxFatalException {
		_documentId = setValue(value);
	}

	/**
	 * Getter method for the <code>DocumentId</code> field.
	 */
	public String getDocumentId() {
		return _documentId;
	}

	/**
	 * Setter method for the <code>UserNaasId</code> field.
	 * 
	 * @param value
	 *            The value of the field.
	 */
	public void setUserNaasId(String value) throws WqxFatalException {
		_userNaasId = setValue(value);
		Lib.log.info("User NAAS ID=" + value);
	}

	/**
	 * Getter method for the <code>UserNaasId</code> field.
	 */
	public String getUserNaasId() {
		return _userNaasId;
	}

	/**
	 * Setter method for the <code>Comments</code> field.
	 * 
	 * @param value
	 *            The value of the field.
	 */
	public void setComments(String value) throws WqxFatalException {
		_comments = setValue(value);
	}

	/**
	 * Getter method for the <code>Comments</code> field.
	 */
	public String getComments() {
		return _comments;
	}

	/**
	 * Setter method for the <code>Type</code> field.
	 * 
	 * @param value
	 *            The value of the field.
	 */
	public void setType(int value) {
		_type = value;
	}

	/**
	 * Getter method for the <code>Type</code> field.
	 */
	public int getType() {
		return _type;
	}

	/**
	 * Setter method for the <code>StartTime</code> field.
	 * 
	 * @param value
	 *            The value of the field.
	 */
	public void setStartTime(Timestamp value) {
		_startTime = value;
		_dirty = true;
	}

	/**
	 * Getter method for the <code>StartTime</code> field.
	 */
	public Timestamp getStartTime() {
		return _startTime;
	}

	/**
	 * Getter method for the <code>EndTime</code> field.
	 */
	public Timestamp getEndTime() {
		return _endTime;
	}

	/**
	 * Setter for the creation time.
	 * 
	 * @param value
	 *            Creation time to be used
	 */
	public void setHeaderCreationTime(String value) throws WqxFatalException {
		try {
			// The raw string is kept for the getter. If parsing throws, the string is still stored
			// but _headerCreationTime keeps its previous value.
			_headerCreationTimeString = value;
			_dirty = true;

			if (value != null) {
				_headerCreationTime = Lib.xmlToTimestamp(value);
			} else {
				_headerCreationTime = null;
			}

		} catch (Exception ex) {
			Lib.log.trace("Trace", ex);
			logError(ex);
		}
	}

	/**
	 * Getter for the <code>CreationTime</code> field.
	 */
	public String getHeaderCreationTime() {
		return _headerCreationTimeString;
	}

	/**
	 * Setter for the <code>HeaderId</code> field.
	 */
	public void setHeaderId(String value) throws WqxFatalException {
		_headerId = setValue(value);
	}

	/**
	 * Getter for the <code>HeaderId</code> field.
	 */
	public String getHeaderId() {
		return _headerId;
	}

	/**
	 * Setter for the <code>HeaderOperation</code> field.
	 */
	public void setHeaderOperation(String value) throws WqxFatalException {
		_headerOperation = setValue(value);
	}

	/**
	 * Getter for the <code>HeaderOperation</code> field.
	 */
	public String getHeaderOperation() {
		return _headerOperation;
	}

	/**
	 * Setter for the <code>HeaderAuthor</code> field.
	 */
	public void setHeaderAuthor(String value) throws WqxFatalException {
		_headerAuthor = setValue(value);
	}

	/**
	 * Getter for the <code>HeaderAuthor</code> field.
	 */
	public String getHeaderAuthor() {
		return _headerAuthor;
	}

	/**
	 * Setter for the organization.
	 */
	public void setHeaderOrganization(String value) throws WqxFatalException {
		_headerOrganization = setValue(value);
	}

	/**
	 * Getter for the <code>HeaderOrganization</code>.
	 */
	public String getHeaderOrganization() {
		return _headerOrganization;
	}

	/**
	 * Setter for the <code>HeaderTitle</code> field.
	 */
	public void setHeaderTitle(String value) throws WqxFatalException {
		_headerTitle = setValue(value);
	}

	/**
	 * Getter for the <code>HeaderTitle</code> field.
	 */
	public String getHeaderTitle() {
		return _headerTitle;
	}

	/**
	 * Setter for the <code>HeaderComment</code> field.
	 */
	public void setHeaderComment(String value) throws WqxFatalException {
		_headerComment = setValue(value);
	}

	/**
	 * Getter for the <code>HeaderComment</code> field.
	 */
	public String getHeaderComment() {
		return _headerComment;
	}

	/**
	 * Setter for the <code>HeaderContactInfo</code> field.
	 */
	public void setHeaderContactInfo(String value) throws WqxFatalException {
		_headerContactInfo = setValue(value);
	}

	/**
	 * Getter for the <code>HeaderContactInfo</code> field.
	 */
	public String getHeaderContactInfo() {
		return _headerContactInfo;
	}

	/**
	 * Setter for the <code>HeaderSchemaRef</code> field.
	 */
	public void setHeaderSchemaRef(String value) throws WqxFatalException {
		_headerSchemaRef = setValue(value);
	}

	/**
	 * Getter for the <code>HeaderSchemaRef</code> field.
	 */
	public String getHeaderSchemaRef() {
		return _headerSchemaRef;
	}

	/**
	 * This returns the fatal exception.
	 */
	public WqxFatalException getFatalException() {
		return _fatalException;
	}

	/**
	 * This throws a fatal exception and sets the fatal exception field if
	 * necessary.
	 * 
	 * @param msg
	 *            Message for the exception
	 * @param cause
	 *            Cause
	 * @param xmlContext
	 *            XML context
	 */
	private void throwFatalException(String msg, Throwable cause, String xmlContext) throws WqxFatalException {
		WqxFatalException ex = new WqxFatalException(msg, cause, xmlContext);
		// Only the first fatal exception is kept for getFatalException; later ones are thrown but
		// never replace it.
		if (_fatalException == null) {
			_fatalException = ex;
		}
		throw ex;
	}

	/**
	 * Logs an error into the error log.
	 * 
	 * @param ex
	 *            Exception to be recorded
	 */
	public void logError(Exception ex) throws WqxFatalException {
		// Decides whether the exception was already recorded, records it in the database if not,
		// and always ends by throwing a WqxFatalException when anything fails or the error is
		// fatal.
		String xmlContext = null;
		boolean logged = false;

		try {
			// A WqxException carries its own flag and is marked logged here, so passing it in
			// again skips the database insert.
			if (ex instanceof WqxException) {
				logged = ((WqxException) ex).isLogged();
				xmlContext = ((WqxException) ex).getContext();
				((WqxException) ex).setLogged(true);

			} else if (ex.equals(_lastException)) {
				logged = true;
			} else if (ex.getMessage() != null && ex.getMessage().indexOf("ORA-20") >= 0 && ex.getMessage().indexOf("ORA-20998") == -1) {
				logged = true;
			}

			// Remembered so that passing the same exception object again is treated as already
			// recorded.
			_lastException = ex;

			if (ex instanceof WqxFatalException) {
				// If we are throwing the same error as before, we know it
				// is already logged and we don't need to continue and log
				// it again.
				throw (WqxFatalException) ex;
			}

			if (ex.getMessage() != null && ex.getMessage().indexOf("ORA-20998") >= 0) {
				throwFatalException(ex.getMessage(), ex, xmlContext);
			}

			if (!logged) {
				if (xmlContext == null && _currentObject != null) {
					xmlContext = _currentObject.getContext();
				}

				// _count must be above zero to write to the error table; otherwise the failure
				// happened while creating the transaction or header and is fatal.
				if (_count > 0) {
					try {
						String src = Lib.getSimplifiedStackTrace(ex, true);
						_pkg.insertError(ex.getMessage(), src, xmlContext);
					} catch (SQLException t) {
						throwFatalException("Error trying to log an existing error: " + t.getMessage(), ex, xmlContext);
					}
				} else {
					throwFatalException("Error while trying to create a transaction or process the document header", ex, xmlContext);
				}
			}

		} catch (final Exception t) {
			// Saving an existing error
			// log & rethrow
			_lastException = t;

			if (t instanceof WqxException) {
				((WqxException) t).setLogged(true);
			}

			// The outer catch also receives the fatal exceptions thrown above. Those are written
			// to the application log only if they were not already recorded, then rethrown
			// unchanged.
			if (!logged) {
				Lib.log.error(t);

				// Log the entire stack trace
				Lib.log.error("Stack Trace: ");
				Lib.log.error(Lib.getSimplifiedStackTrace(t, false));
				// The cause chain is followed only through WqxException causes; the first cause of
				// any other type ends the walk.
				Throwable tmpT = t.getCause();
				while (tmpT != null) {
					Lib.log.error("  Cause: " + tmpT.getMessage());
					Lib.log.error("  Source: " + Lib.getSimplifiedStackTrace((Exception) tmpT, true));
					if (tmpT instanceof WqxException) {
						tmpT = tmpT.getCause();
					} else {
						tmpT = null;
					}
				}
			}

			if (t instanceof WqxFatalException) {
				throw (WqxFatalException) t;
			}

			// Now throw a new WQX Fatal exception
			throwFatalException("Error trying to log an existing error: " + t.getMessage(), ex, xmlContext);
		}
	}

	/**
	 * Logs an error into the error log and then throws a new exception. This
	 * is the same as the logError(Exception ex), except it then throws an
	 * exception and wraps the exception if necessary.
	 * 
	 * @param ex
	 *            Exception to be recorded
	 */
	public void logAndThrowException(Exception ex) throws WqxException {
		// logError may itself throw a fatal exception, in which case neither branch below runs.
		logError(ex);
		if (ex instanceof WqxException) {
			throw (WqxException) ex;
		} else {
			WqxException wqwEx = new WqxException(ex);
			// Marked logged so a later logError on the wrapper does not insert a second error row.
			wqwEx.setLogged(true); // Already logged above
			throw wqwEx;
		}
	}

	/**
	 * Saves the transaction to the database.
	 */
	public void save() throws Exception {
		try {
			// startTransaction assigns _uid; performCommitRollback does nothing while _uid is
			// null.
			_uid = _pkg.startTransaction("Header (Line " + _lineNo + ")", _organizationId, _type, _userNaasId, _transactionId, _documentId, _comments,
			    _headerAuthor, _headerComment, _headerContactInfo, _headerCreationTime, _headerId, _headerOperation, _headerOrganization,
			    _headerSchemaRef, _headerTitle, _startTime);
			_status = Constant.TRSTA_PENDING;
		} catch (Exception ex) {
			logError(ex);
		} finally {
			// In finally, so the inherited save always runs, even after a failed startTransaction.
			super.save();
		}
	}

	/**
	 * Clears out the transaction log from memory. It does not remove it from
	 * the database.
	 */
	public void clear() throws WqxFatalException {
		try {
			// Transaction id, document id, comments, type, start and end times, _uid and the
			// stored exceptions are not reset here.
			_organizationId = null;
			// Reset so the next performCommitRollback compares against zero.
			_errorCount = 0;
			_userNaasId = null;
			_headerAuthor = null;
			_headerComment = null;
			_headerContactInfo = null;
			_headerCreationTimeString = null;
			_headerCreationTime = null;
			_headerId = null;
			_headerOperation = null;
			_headerOrganization = null;
			_headerSchemaRef = null;
			_headerTitle = null;
			_status = Constant.TRSTA_NOT_STARTED;
		} catch (final Exception ex) {
			logError(ex);
		} finally {
			super.clear();
		}
	}

	/**
	 * This is called to end a transaction. It sets the end time and
	 * status.
	 * 
	 * @param timeStamp
	 *            End time
	 */
	public void end(Timestamp timeStamp) throws WqxFatalException {
		try {
			_endTime = timeStamp;
			_status = _pkg.endTransaction("", _endTime);

			// Cleared only on success. On SQLException the object stays dirty, status becomes 3,
			// and logError throws.
			_dirty = false;
		} catch (SQLException ex) {
			_status = Constant.TRSTA_FAILED;
			logError(ex);
		}
	}

	/**
	 * This is called to either commit or rollback a transaction and set the
	 * audit pending status.
	 */
	public void performCommitRollback() throws WqxFatalException {
		try {
			if (_uid != null) {
				// Rolls back only if the error count grew since the last check. For example,
				// previous 2 and now 3 rolls back and sets audit pending to "N"; 2 and 2 commits
				// and sets "Y".
				int previousErrorCount = _errorCount;
				_errorCount = _pkg.getErrorCount();
				if (_errorCount > previousErrorCount) {
					_connection.rollback();
					_pkg.updateAuditPending("N");
				} else {
					_connection.commit();
					_pkg.updateAuditPending("Y");
				}
			}
		} catch (Exception ex) {
			logError(ex);
		}
	}

}
