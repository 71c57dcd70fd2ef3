/*
 * Serves the node's web-service operations. Every operation but authenticate first checks the
 * token with NaasSignIn and stores the returned user id in the token object. Transactions live in
 * a static map shared by all bean instances and background threads. The map is locked for each put
 * and get, and each DocumentList is locked while its documents or status change. submit and
 * solicit create transactions, a later submit or notify updates a known one, and getStatus and
 * download read them. query runs a WQX request at once on a connection of its own.
 */
package gov.zenleza.cdx.ws.ejbs.sb.server;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.exception.CDXSecurityException;
import gov.zenleza.cdx.commons.exception.CDXServerException;
import gov.zenleza.cdx.commons.exception.CDXValidationException;
import gov.zenleza.cdx.commons.util.GUID;
import gov.zenleza.cdx.model.commons.QueryVO;
import gov.zenleza.cdx.model.document.DocumentInterface;
import gov.zenleza.cdx.model.document.DocumentList;
import gov.zenleza.cdx.model.document.DocumentVO;
import gov.zenleza.cdx.model.security.AuthTokenVO;
import gov.zenleza.cdx.model.security.CredentialType;
import gov.zenleza.cdx.model.security.LoginVO;
import gov.zenleza.cdx.model.supportedservices.ServiceLookup;
import gov.zenleza.cdx.model.supportedservices.ServiceTypes;
import gov.zenleza.cdx.model.transaction.Status;
import gov.zenleza.cdx.model.transaction.TransactionVO;
import gov.zenleza.cdx.ws.logic.Constants;
import gov.zenleza.cdx.ws.logic.WSNodeManager;
import gov.zenleza.wqx.node.Constant;
import gov.zenleza.wqx.node.Lib;
import gov.zenleza.wqx.node.Query;
import gov.zenleza.wqx.node.SolicitThread;
import gov.zenleza.wqx.node.SubmitThread;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import naas.NaasSignIn;
import oracle.jdbc.OracleConnection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The server bean. Users sign in through the sign-in service; the node's transactions, each a
 * DocumentList holding its TransactionVO and its documents, are kept in memory by id.
 */
public class WSServerServiceBean implements WSServerServiceRemote {

	protected static Log log = LogFactory.getLog(WSServerServiceBean.class);

	/**
	 * The WQX dataflow name, accepted alongside Constants.DATAFLOW.
	 */
	private static final String WQX = "WQX";

	/** transaction id to the transaction's DocumentList */
	private static final Map transactions = new HashMap();

	public AuthTokenVO authenticate(LoginVO loginVO) throws CDXException {
		// Only password credentials are accepted, and the credential is cast to String for the
		// sign-in service.
		if (!CredentialType.PASSWORD.equals(loginVO.getCredentialType())) {
			throw new CDXSecurityException(CDXErrorCode.SECURITY_WRONG_AUTH_METHOD);
		}
		String token;
		try {
			token = NaasSignIn.authenticate(loginVO.getUserID(),
					(String) loginVO.getCredential());
		} catch (IOException e) {
			// An I/O failure reaching the sign-in service is an EXTERNAL_SERVER_ERROR; a null
			// token means the service refused the user.
			throw new CDXServerException(CDXErrorCode.EXTERNAL_SERVER_ERROR, e);
		}
		if (token == null) {
			throw new CDXSecurityException(CDXErrorCode.INVALID_USER_OR_PASSWORD);
		}
		AuthTokenVO authTokenVO = new AuthTokenVO(loginVO.getClientHostIP(),
				loginVO.getNodeVersion(), token);
		// The token carries the client IP and node version from the login, as well as the user id.
		authTokenVO.setUserId(loginVO.getUserID());
		return authTokenVO;
	}

	/**
	 * Documents for a transaction of this node are attached to it and complete it. Any other
	 * submission becomes a new transaction, kept before it is handed to its dataflow.
	 */
	public TransactionVO submit(AuthTokenVO authTokenVO, DocumentList documents)
			throws CDXException {
		checkToken(authTokenVO);
		// An empty list is refused before any document sizes are checked.
		if (documents.getDocuments().isEmpty()) {
			throw new CDXValidationException(CDXErrorCode.INVALID_DOCUMENT_LIST);
		}
		documents.validateDocumentSizes();

		// A submit naming a transaction this node knows is the return path of solicit. An unknown
		// id falls through and becomes a new transaction whose id replaces the one given.
		if (documents.getTransaction() != null) {
			DocumentList known = findTransaction(documents.getTransaction().getTransactionID());
			if (known != null) {
				// Locking the list keeps download and notify from seeing the documents half added.
				// The status becomes COMPLETED whatever the documents are.
				synchronized (known) {
					Iterator iter = documents.getDocuments().iterator();
					while (iter.hasNext()) {
						known.addDocument((DocumentInterface) iter.next());
					}
					known.getTransaction().setStatus(Status.COMPLETED);
				}
				return known.getTransaction();
			}
		}

		String dataflow = documents.getDataflowTypeVO().getDataflowType();
		// Dataflow names are compared ignoring case. Neither name gives INVALID_DATA_FLOW_TYPE
		// before anything is stored.
		boolean ws = Constants.DATAFLOW.equalsIgnoreCase(dataflow);
		if (!ws && !WQX.equalsIgnoreCase(dataflow)) {
			throw new CDXValidationException(CDXErrorCode.INVALID_DATA_FLOW_TYPE);
		}
		TransactionVO transaction = new TransactionVO(GUID.getGUID(), Status.RECEIVED);
		documents.setTransaction(transaction);
		// The transaction is stored before processing starts, so getStatus can find it the moment
		// submit returns.
		synchronized (transactions) {
			transactions.put(transaction.getTransactionID(), documents);
		}
		log.info("Transaction " + transaction.getTransactionID() + " received: " + documents);

		// The WS dataflow runs on the caller's thread. WQX runs on a new thread, so submit may
		// return while SubmitThread is still at work.
		if (ws) {
			WSNodeManager.processSubmit(documents);
		} else {
			new Thread(new SubmitThread(documents)).start();
		}
		return transaction;
	}

	public Status getStatus(AuthTokenVO authTokenVO, TransactionVO transactionVO)
			throws CDXException {
		checkToken(authTokenVO);
		DocumentList known = findTransaction(transactionVO.getTransactionID());
		if (known == null) {
			throw new CDXValidationException(CDXErrorCode.INVALID_TRANSACTION_ID);
		}
		return known.getTransaction().getStatus();
	}

	/**
	 * @return the documents of the transaction named in documents, or all of them when none is
	 *         named
	 */
	public DocumentList download(AuthTokenVO authTokenVO, DocumentList documents,
			TransactionVO transactionVO) throws CDXException {
		checkToken(authTokenVO);
		DocumentList known = findTransaction(transactionVO.getTransactionID());
		if (known == null) {
			throw new CDXValidationException(CDXErrorCode.INVALID_TRANSACTION_FOR_DOCUMENT_RETRIEVAL);
		}
		// The result shares the stored TransactionVO object rather than a copy.
		DocumentList result = new DocumentList(known.getTransaction());
		synchronized (known) {
			// An empty request means every stored document. Otherwise each requested name is
			// looked up, and one unknown name aborts the whole call. For example, asking for
			// "a.xml" and an unknown name throws after a.xml was added, and the partial result is
			// dropped.
			Iterator iter = (documents.getDocuments().isEmpty() ? known : documents)
					.getDocuments().iterator();
			while (iter.hasNext()) {
				String name = ((DocumentInterface) iter.next()).getName();
				DocumentInterface document = known.getDocument(name);
				if (document == null) {
					throw new CDXValidationException(CDXErrorCode.DOCUMENT_NAME_INVALID);
				}
				result.addDocument(document);
			}
		}
		return result;
	}

	/**
	 * The nodeAddress names the transaction. Each notification document is kept with it, and the
	 * Status element of the document sets the transaction's status.
	 */
	public String notify(AuthTokenVO authTokenVO, String nodeAddress,
			String dataFlow, DocumentList documents) throws CDXException {
		checkToken(authTokenVO);
		// The nodeAddress is used as the transaction id.
		DocumentList known = findTransaction(nodeAddress);
		if (known == null) {
			throw new CDXValidationException(CDXErrorCode.INVALID_TRANSACTION_FOR_NOTIFICATION);
		}
		Iterator iter = documents.getDocuments().iterator();
		while (iter.hasNext()) {
			DocumentVO notification = (DocumentVO) iter.next();
			// The status is parsed before the lock is taken, so a bad report throws before it is
			// stored, though earlier documents of the same list stay stored. The last document's
			// status is the one that remains.
			Status status = readStatus(notification.getData());
			synchronized (known) {
				known.addDocument(notification);
				known.getTransaction().setStatus(status);
			}
			log.info("Transaction " + nodeAddress + " notified: " + status);
		}
		return known.getTransaction().getTransactionID();
	}

	/**
	 * A WQX request runs in the background for a new transaction of this node: its zipped result
	 * comes back by Submit to that transaction, a failure by Notify.
	 */
	public TransactionVO solicit(AuthTokenVO authTokenVO, QueryVO queryVO)
			throws CDXException {
		checkToken(authTokenVO);
		TransactionVO transaction = new TransactionVO(GUID.getGUID(), Status.RECEIVED);
		synchronized (transactions) {
			// An empty list is stored so that the later submit of the result finds a known
			// transaction to attach to.
			transactions.put(transaction.getTransactionID(), new DocumentList(transaction));
		}
		// The id is set on the query so the result can be sent back to this transaction.
		queryVO.setTransactionId(transaction.getTransactionID());
		log.info("Transaction " + transaction.getTransactionID() + " solicited: " + queryVO);
		new Thread(new SolicitThread(queryVO)).start();
		return transaction;
	}

	/**
	 * @return the result of a WQX request, read at once from the WQX database
	 */
	public byte[] query(AuthTokenVO authTokenVO, QueryVO queryVO)
			throws CDXException {
		checkToken(authTokenVO);
		OracleConnection connection = null;
		try {
			connection = Lib.getWqxConnection();
			byte[] result = runQuery(new Query(connection, Constant.TRTYP_QUERY),
					queryVO.getServiceName(), queryVO.getParameters());
			// null means runQuery matched no request name.
			if (result == null) {
				throw new CDXValidationException(CDXErrorCode.INVALID_SERVICE_REQUEST_NAME);
			}
			return result;
		} catch (CDXException e) {
			throw e;
		} catch (SQLException e) {
			throw new CDXServerException(CDXErrorCode.DATABASE_FAILURE, e);
		} catch (Exception e) {
			throw new CDXValidationException(CDXErrorCode.INVALID_QUERY_PARAMETERS_ERROR, e);
		} finally {
			// A failure to close is only logged, so it replaces neither the result nor the
			// exception already thrown.
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (SQLException e) {
				log.error(e);
			}
		}
	}

	/**
	 * Runs one of SolicitThread's requests, its parameters in the same order.
	 * 
	 * @return null for any other request name
	 */
	private static byte[] runQuery(Query query, String request, String[] p) throws Exception {
		// Names are compared ignoring case, and each branch reads exactly as many parameters as
		// its request takes.
		if ("WQX.GetDomainValueByElementName_v1.0".equalsIgnoreCase(request)) {
			return query.getDomainValues(p[0], p[1]);
		} else if ("WQX.GetTransactionHistoryByParameters_v1.0".equalsIgnoreCase(request)) {
			return query.getTransactionHistory(p[0], p[1], p[2], p[3], p[4], p[5]);
		} else if ("WQX.GetProjectByParameters_v1.0".equalsIgnoreCase(request)) {
			return query.getProject(p[0], p[1], p[2]);
		} else if ("WQX.GetMonitoringLocationByParameters_v1.0".equalsIgnoreCase(request)) {
			return query.getMonitoringLocation(p[0], p[1], p[2]);
		} else if ("WQX.GetActivityByParameters_v1.0".equalsIgnoreCase(request)) {
			return query.getActivity(p[0], p[1], p[2], p[3], p[4], p[5], p[6]);
		} else if ("WQX.GetResultByParameters_v1.0".equalsIgnoreCase(request)) {
			return query.getResult(p[0], p[1], p[2], p[3], p[4], p[5], p[6]);
		} else if ("WQX.GetActivityGroupByParameters_v1.0".equalsIgnoreCase(request)) {
			return query.getActivityGroup(p[0], p[1], p[2], p[3]);
		}
		return null;
	}

	public String[] getServices(AuthTokenVO authTokenVO, ServiceTypes serviceType)
			throws CDXException {
		checkToken(authTokenVO);
		String[] services = ServiceLookup.getServices(serviceType);
		// null from the lookup is reported as INVALID_SERVICE_REQUEST_NAME.
		if (services == null) {
			throw new CDXValidationException(CDXErrorCode.INVALID_SERVICE_REQUEST_NAME);
		}
		return services;
	}

	private static void checkToken(AuthTokenVO authTokenVO) throws CDXException {
		// validate returns the user id, or null when the token is not accepted.
		String userId = NaasSignIn.validate(authTokenVO.getAuthToken());
		if (userId == null) {
			throw new CDXSecurityException(CDXErrorCode.SECURITY_TOKEN_INVALID);
		}
		// The token's user id is overwritten with the one the sign-in service returned.
		authTokenVO.setUserId(userId);
	}

	private static DocumentList findTransaction(String transactionId) {
		// Locks the same map object the puts lock, so a lookup never overlaps a put.
		synchronized (transactions) {
			return (DocumentList) transactions.get(transactionId);
		}
	}

	/**
	 * @return the status that the first Status element of the notification names
	 */
	private static Status readStatus(byte[] notification) throws CDXException {
		NodeList statuses;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Looking up elements by local name under the "*" namespace relies on a
			// namespace-aware parse, which lets Status match in any namespace or none.
			factory.setNamespaceAware(true);
			statuses = factory.newDocumentBuilder().parse(
					new ByteArrayInputStream(notification)).getElementsByTagNameNS("*", "Status");
		} catch (Exception e) {
			throw new CDXValidationException(CDXErrorCode.ERROR_READING_NOTIFICATION_REPORT, e);
		}
		// A report with no Status element is treated like one that cannot be parsed.
		if (statuses.getLength() == 0) {
			throw new CDXValidationException(CDXErrorCode.ERROR_READING_NOTIFICATION_REPORT);
		}
		StringBuffer text = new StringBuffer();
		// Only the direct text children of the first Status element are joined, so "<Status> ab
		// </Status>" gives "ab" after trimming, and text inside child elements is ignored.
		for (Node child = statuses.item(0).getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.TEXT_NODE) {
				text.append(child.getNodeValue());
			}
		}
		String status = text.toString().trim();
		Status.isValid(status);
		return Status.getStatusById(status);
	}
}
