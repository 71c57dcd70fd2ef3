package gov.zenleza.cdx.model.commons;

import gov.zenleza.cdx.model.scheduler.TaskTypeVO;

/**
 * Class to carry all of the canonical fields required to query a service.
 */
public class QueryVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String returnURL;

	private String serviceName;

	private String[] parameters;

	private TaskTypeVO taskType;

	private String description;

	private String transactionId;

	/**
	 * Inherits the audit ID and client IP; all query fields stay null.
	 */
	public QueryVO(BaseVO baseVO) {
		super(baseVO);
	}

	public QueryVO(String returnURL, String serviceName, String[] parameters) {
		// super() runs implicitly, so this query gets a new GUID audit ID and no client IP rather
		// than joining an existing trail; setBasicFeatures links it.
		this.returnURL = returnURL;
		this.serviceName = serviceName;
		// The array is kept as given, so later changes by the caller show through.
		this.parameters = parameters;
	}

	public QueryVO(String returnURL, String serviceName, String[] parameters, TaskTypeVO taskType, String description) {
		this.returnURL = returnURL;
		this.serviceName = serviceName;
		this.parameters = parameters;

		this.taskType = taskType;
		this.description = description;
	}

	/**
	 * @return Returns the parameters.
	 */
	public String[] getParameters() {
		return parameters;
	}

	/**
	 * @return Returns the returnURL.
	 */
	public String getReturnURL() {
		return returnURL;
	}

	/**
	 * @return Returns the serviceName.
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * @param parameters
	 *            The parameters to set.
	 */
	public void setParameters(String[] parameters) {
		this.parameters = parameters;
	}

	/**
	 * @param returnURL
	 *            The returnURL to set.
	 */
	public void setReturnURL(String returnURL) {
		this.returnURL = returnURL;
	}

	/**
	 * @param serviceName
	 *            The serviceName to set.
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public TaskTypeVO getTaskType() {
		return taskType;
	}

	public void setTaskType(TaskTypeVO taskType) {
		this.taskType = taskType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * overrides the basic toString method to print more details.
	 */
	public String toString() {
		// serviceName is printed even when null, while returnURL is skipped when null. Parameters
		// are numbered from 0, e.g. "Service Name: s Return URL: u Parameter 0: a Parameter 1: b".
		// Task type, description and transaction ID are not printed.
		StringBuffer buffer = new StringBuffer();
		buffer.append("Service Name: ");
		buffer.append(this.serviceName);
		if (this.returnURL != null) {
			buffer.append(" Return URL: ");
			buffer.append(this.returnURL);
		}

		if (this.parameters != null) {
			for (int i = 0; i < parameters.length; i++) {
				buffer.append(" Parameter " + i + ": "
						+ this.parameters[i]);
			}
		}

		return buffer.toString();
	}

	/**
	 * @return the transactionId
	 */
	public String getTransactionId() {
		return transactionId;
	}

	/**
	 * @param transactionId
	 *            the transactionId to set
	 */
	public void setTransactionId(String transactionId) {
		// No constructor sets the transaction ID; only this setter does.
		this.transactionId = transactionId;
	}
}
