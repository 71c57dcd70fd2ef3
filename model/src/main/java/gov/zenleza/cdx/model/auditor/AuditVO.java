package gov.zenleza.cdx.model.auditor;

import gov.zenleza.cdx.commons.log.LogFactory;
import gov.zenleza.cdx.commons.log.LogInterface;
import gov.zenleza.cdx.commons.util.GUID;
import gov.zenleza.cdx.model.commons.BaseVO;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

/**
 * The class contains fields for auditing users.
 */
public class AuditVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private static SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy/MM/dd HH:mm:ss:SSS");

	// log for this class
	protected static LogInterface log = LogFactory.getLog(AuditVO.class
			.getName());

	/** this nodes messageID. **/
	private String processID = null;

	/** this nodes sub-process ID **/
	private String processStepID = null;

	/** this nodes actor name. **/
	private AuditActor actorName = null;

	/** the dataflow name **/
	private String dataflowName = null;

	/** this nodes actionID. **/
	private AuditAction actionID = null;

	/** this nodes actorVOID. **/
	private String actorVOID = null;
	
	/** this nodes actionStatus. **/
	private ActionStatus actionStatus = null;

	/** this nodes description. **/
	private String description = null;

	/** this nodes exception, if any, received. **/
	private Throwable errorDescr = null;

	/** this nodes dateTime. **/
	private long auditDate = 0l;

	/**
	 * Constructor
	 */
	public AuditVO() {
		// Gets a fresh GUID as audit ID and no client IP, with all audit fields null and the date
		// 0.
		this(GUID.getGUID(), null, null, null, null, null, null, null, null,
				null, 0);
	}
	
	/**
	 * Copies only the audit ID and client IP; all audit fields stay null.
	 */
	public AuditVO(BaseVO baseVO) {
		super(baseVO);
	}

    public AuditVO(AuditActor actorName, AuditAction actionID, ActionStatus actionStatus) {
        // No constructor sets dataflowName; only setDataflowName fills it.
        this(GUID.getGUID(), null, null, null, actorName,  actionID, actionStatus, null, null,
				null, 0);    }

	public AuditVO(String auditID, AuditActor actorName, AuditAction actionID, ActionStatus actionStatus, long auditDate) {
		this(auditID, null, null, null, actorName, actionID, actionStatus, null, null,
				null,  auditDate);
	}
	
	/**
	 * Constructor
	 * 
	 * @param actorName 
	 *            auditor actor name
	 * @param actionID
	 *            auditor action ID
	 * @param actionStatus 
	 *            auditor action status
	 * @param auditDate
	 *            time of the audited activity
	 */
	public AuditVO(BaseVO baseVO, AuditActor actorName, AuditAction actionID,
			ActionStatus actionStatus, long auditDate) {
		// Keeps the audit ID and client IP of baseVO, so this entry shares that object's trail.
		this(baseVO, null, null,
				actorName, actionID, actionStatus, null, null,
				null,  auditDate);
	}
	
	/**
	 * Constructor
	 * 
	 * @param baseVO 
	 *            super class
	 * @param processID 
	 *            messageID
	 * @param processStepID
	 *            sub-processID
	 * @param actorName 
	 *            auditor actor name
	 * @param actionID
	 *            auditor action ID
	 * @param actionStatus
	 *            auditor action status
	 * @param actorVOID
	 *            auditor actor ID
	 * @param description
	 *            audit description
	 * @param errorDescr
	 *            error description
	 * @param auditDate
	 *            time of the audited activity
	 */
	public AuditVO(BaseVO baseVO, String processID, String processStepID,
			 AuditActor actorName, AuditAction actionID,
			ActionStatus actionStatus, String actorVOID, String description,
			Throwable errorDescr, long auditDate) {
		// The BaseVO copy constructor reads baseVO, so a null baseVO throws NullPointerException.
		super(baseVO);

		this.actionStatus = actionStatus;
		this.actorName = actorName;
		this.actionID = actionID;
		this.actorVOID = actorVOID;
		this.auditDate = auditDate;
		this.description = description;
		this.errorDescr = errorDescr;
		this.processID = processID;
		this.processStepID = processStepID;
	}

	/**
	 * Constructor
	 * 
	 * @param auditID
	 *            unique audit ID
	 * @param clientIP
	 *            IP/Machine name of the client program
	 * @param processID
	 *            unique process ID identifying the process
	 * @param processStepID
	 *            unique process step identifying the particular sub-process
	 * @param actorName
	 *            auditor actor name
	 * @param actionID
	 *            auditor action ID
	 * @param actionStatus
	 *            action status 
	 * @param actorVOID
	 *            auditor actor ID
	 * @param description
	 *            audit description
	 * @param errorDescr
	 *            error description
	 * @param auditDate
	 *            time of the audited activity
	 */
	public AuditVO(String auditID, String clientIP, String processID,
			String processStepID, AuditActor actorName,  AuditAction actionID,
			ActionStatus actionStatus, String actorVOID, String description,
			Throwable errorDescr, long auditDate) {
		// auditID is taken as given; no GUID is generated here.
		super(auditID, clientIP);

		this.actionStatus = actionStatus;
		this.actorName = actorName;
		this.actionID = actionID;
		this.actorVOID = actorVOID;
		this.auditDate = auditDate;
		this.description = description;
		this.errorDescr = errorDescr;
		this.processID = processID;
		this.processStepID = processStepID;

	}

	public String getProcessID() {
		return processID;
	}

	public void setProcessID(String processID) {
		this.processID = processID;
	}

	public String getProcessStepID() {
		return processStepID;
	}

	public void setProcessStepID(String processStepID) {
		this.processStepID = processStepID;
	}

	public AuditActor getActorName() {
		return actorName;
	}

	public void setActorName(AuditActor actorName) {
		this.actorName = actorName;
	}

	public AuditAction getActionID() {
		return actionID;
	}

	public void setActionID(AuditAction actionID) {
		this.actionID = actionID;
	}

	public String getActorVOID() {
		return actorVOID;
	}

	public void setActorVOID(String actorVOID) {
		this.actorVOID = actorVOID;
	}

	public ActionStatus getActionStatus() {
		return actionStatus;
	}

	public void setActionStatus(ActionStatus actionStatus) {
		this.actionStatus = actionStatus;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Throwable getErrorDescr() {
		return errorDescr;
	}

	public void setErrorDescr(Throwable errorDescr) {
		this.errorDescr = errorDescr;
	}

	public long getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(long auditDate) {
		this.auditDate = auditDate;
	}

	public String getDataflowName() {
		return dataflowName;
	}

	public void setDataflowName(String dataflowName) {
		this.dataflowName = dataflowName;
	}

	/**
	 * A simple method to print this object.
	 */
	public String printME() {
		// getDeclaredFields lists only the runtime class's own fields, so BaseVO's audit ID and
		// client IP are left out, while static fields such as log appear. Each field gives one
		// line, e.g. "description: null\n".
		StringBuffer sb = new StringBuffer();
		try {

			Field[] fields = this.getClass().getDeclaredFields();
			Field curField = null;
			for (int i = 0; i < fields.length; i++) {
				curField = fields[i];
				// On a subclass, its private fields cannot be read from here; the exception is
				// logged and the lines built so far are returned.
				sb.append("" + curField.getName() + ": " + curField.get(this)
						+ "\n");
			}
		} catch (Exception ex) {
			log.error("", ex);
			return sb.toString();
		}

		return sb.toString();
	}
}
