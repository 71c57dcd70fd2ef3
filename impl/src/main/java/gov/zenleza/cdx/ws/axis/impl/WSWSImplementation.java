/*
 * Serves the V10 network node web service operations over Axis by turning SOAP arguments into
 * model value objects and passing each call to a remote server service bean. Each operation that
 * takes a token wraps it in an AuthTokenVO tagged with NodeVersion.V10 and the caller's IP
 * address, then gets the bean through getServerBean. It converts the bean's result back into the
 * wire type. Exceptions raised inside each operation's try block are logged and rethrown as an
 * AxisFault built by FaultHandler, so SOAP clients receive a fault. The logger is the only field,
 * so instances keep no state between calls.
 */
package gov.zenleza.cdx.ws.axis.impl;

import gov.zenleza.cdx.axis.fault.FaultErrorCode;
import gov.zenleza.cdx.axis.fault.FaultHandler;
import gov.zenleza.cdx.axis.v10.NetworkNodePortType;
import gov.zenleza.cdx.axis.v10.impl.DocumentConverter;
import gov.zenleza.cdx.axis.v10.vo.NodeDocument;
import gov.zenleza.cdx.axis.v10.vo.QuerylResultConverter;
import gov.zenleza.cdx.axis.v10.vo.holders.ArrayofDocHolder;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.model.commons.QueryVO;
import gov.zenleza.cdx.model.document.DocumentList;
import gov.zenleza.cdx.model.node.NodeVersion;
import gov.zenleza.cdx.model.scheduler.TaskTypeVO;
import gov.zenleza.cdx.model.security.AuthTokenVO;
import gov.zenleza.cdx.model.security.AuthorizationVO;
import gov.zenleza.cdx.model.security.CredentialType;
import gov.zenleza.cdx.model.security.LoginVO;
import gov.zenleza.cdx.model.supportedservices.Methods;
import gov.zenleza.cdx.model.supportedservices.ServiceTypes;
import gov.zenleza.cdx.model.transaction.Status;
import gov.zenleza.cdx.model.transaction.TransactionVO;
import gov.zenleza.cdx.ws.ejbs.sb.server.WSServerServiceRemote;
import gov.zenleza.cdx.ws.ejbs.sb.server.WSServerServiceUtil;

import java.math.BigInteger;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.transport.http.HTTPConstants;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WSWSImplementation 
implements NetworkNodePortType {
	protected static Log log = LogFactory.getLog(WSWSImplementation.class);
	
	/**
	 * Reads the servlet request that the Axis HTTP transport stores in the current MessageContext
	 * and returns its remote address. It relies on being called while a SOAP request is being
	 * handled on the current thread, since that is where getCurrentContext finds its context.
	 */
	private String getClientHost(){
		MessageContext msgContext = MessageContext.getCurrentContext();
		HttpServletRequest req = (HttpServletRequest)msgContext.getProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST);
		String clientHost = req.getRemoteAddr();
		System.out.println("Client Host: "+clientHost);
		return clientHost;
	}
	
	/**
	 * Builds a LoginVO from the caller's address, the user id, the credential and the credential
	 * type looked up from the authMethod string. It hands the LoginVO to the bean and returns only
	 * the token string from the resulting AuthTokenVO.
	 */
	public String authenticate(String userId, String credential,
			String authMethod) throws RemoteException {
		log.debug("Enter WSWSImplementation.Authenticate()");

		AuthTokenVO authTokenVO = null;
		LoginVO loginVO = null;
		try {
			loginVO = new LoginVO(getClientHost(), NodeVersion.V10, userId,
					CredentialType.getCredentialTypeById(authMethod),
					credential);
			
			WSServerServiceRemote bean = getServerBean();
			
			authTokenVO = bean.authenticate(loginVO);

		} catch (Exception e) {
			log.error("Authentication Failed", e);
			// The fault is built from the original exception, so the bean's error reaches the
			// client as a SOAP fault instead of a Java exception.
			AxisFault axisFault = FaultHandler.exceptionToAxisFault(e);
			StringBuffer securityLog = new StringBuffer("User").append(userId)
					.append(" with ").append(authMethod).append(": ").append(
							credential).append(" IP: ").append(getClientHost());
			throw axisFault;

		}

		log.debug("Exit WSWSImplementation.Authenticate()");
		return authTokenVO.getAuthToken();

	}

	public String submit(String authToken, String transactionId,
			String dataflow, NodeDocument[] documents) throws RemoteException {

		log.debug("Enter WSWSImplementation.submit()");

		TransactionVO transactionVO = null;
		DocumentList documentList = null;
		AuthTokenVO authTokenVO = new AuthTokenVO(getClientHost(), NodeVersion.V10,
				authToken);
		// The authorization request names the data flow and the SUBMIT method and rides on the
		// token, so the bean gets the credentials and the requested action in one object.
		AuthorizationVO authVO = new AuthorizationVO();
		authVO.setDataFlow(dataflow);
		authVO.setMethod(Methods.SUBMIT);
		authVO.setRequest("Request");
		String[] params = { "stuff" };
		authVO.setParameters(params);
		authTokenVO.setAuthorizationVO(authVO);
		try {
			// Each NodeDocument is converted into the model DocumentList for this data flow before
			// the bean is called.
			documentList = DocumentConverter.CdxToDocumentList(documents,
					dataflow);
			
			// A supplied transaction id is wrapped in a TransactionVO and attached to the document
			// list. With null, the list goes without one, and the id returned below comes from the
			// TransactionVO the bean hands back.
			if (transactionId != null){
				TransactionVO inputTransactionVO = new TransactionVO();
				inputTransactionVO.setTransactionID(transactionId);
				
				documentList.setTransaction(inputTransactionVO);	
			}
			
			WSServerServiceRemote bean = getServerBean();
			transactionVO = bean.submit(authTokenVO, documentList);

		} catch (Exception e) {
			log.error("Submit Failed", e);

			AxisFault axisFault = FaultHandler.exceptionToAxisFault(e);

			throw axisFault;

		}

		log.debug("Exit WSWSImplementation.submit()");
		return transactionVO.getTransactionID();

	}

	public String getStatus(String authToken, String transid)
			throws RemoteException {
		log.debug("Enter WSWSImplementation.getStatus()");

		Status status = null;
		AuthTokenVO authTokenVO = new AuthTokenVO(getClientHost(), NodeVersion.V10,
				authToken);

		TransactionVO transactionVO = new TransactionVO();
		transactionVO.setTransactionID(transid);

		try {
			WSServerServiceRemote bean = getServerBean();
			status = bean.getStatus(authTokenVO, transactionVO);
		} catch (Exception e) {
			log.error("getStatus Failed", e);
			AxisFault axisFault = FaultHandler.exceptionToAxisFault(e);
			throw axisFault;

		}

		log.debug("Exit WSWSImplementation.getStatus()");
		// The Status returned by the bean is sent to the client as its toString text.
		return status.toString();

	}

	/**
	 * The documents holder is both input and output. Its current value is converted into the
	 * request, and on success it is overwritten with the bean's documents. If any step fails, the
	 * holder still holds what the caller sent.
	 */
	public void download(String authToken, String transid, String dataflow,
			ArrayofDocHolder documents) throws RemoteException {
		log.debug("Enter WSWSImplementation.download()");

		AuthTokenVO authTokenVO = new AuthTokenVO(getClientHost(), NodeVersion.V10,
				authToken);
		DocumentList documentList = null;
		TransactionVO transactionVO = new TransactionVO();

		try {

			documentList = DocumentConverter.CdxToDocumentList(
					documents.value, dataflow);

			transactionVO.setTransactionID(transid);

			WSServerServiceRemote bean = getServerBean();
			documentList = bean.download(authTokenVO, documentList, transactionVO);

			// Replaces the caller's array in the holder, which is how Axis returns the downloaded
			// documents through an out parameter.
			documents.value = DocumentConverter.DocumentListToCdx(
					documentList, 1);

		} catch (Exception e) {
			log.error("Download Failed", e);
			AxisFault axisFault = FaultHandler.exceptionToAxisFault(e);

			throw axisFault;

		}
		log.debug("Exit WSWSImplementation.download()");
	}

	public String notify(String authToken, String nodeAddress, String dataFlow,
			NodeDocument[] documents) throws RemoteException {
		log.debug("Enter WSWSImplementation.notify()");

		String transactionId = null;

		DocumentList documentList = null;

		try {
			AuthTokenVO authTokenVO = new AuthTokenVO(getClientHost(), NodeVersion.V10,
					authToken);
			documentList = DocumentConverter.CdxToDocumentList(documents,
					dataFlow);

			WSServerServiceRemote bean = getServerBean();
			// The transaction id string comes straight from the bean, with no conversion.
			transactionId = bean.notify(authTokenVO, nodeAddress, dataFlow,
					documentList);

		} catch (Exception e) {
			log.error("Notify Failed", e);

			AxisFault axisFault = FaultHandler.exceptionToAxisFault(e);
			throw axisFault;

		}
		log.debug("Exit WSWSImplementation.notify()");
		return transactionId;
	}

	public String solicit(String authToken, String returnURL,
			String serviceName, String[] parameters) throws RemoteException {
		log.debug("Enter WSWSImplementation.solicit()");

		TransactionVO transactionVO = null;
		AuthTokenVO authTokenVO = new AuthTokenVO(getClientHost(), NodeVersion.V10,
				authToken);

		String transactionID = null;

		QueryVO queryVO = null;
		try {

			// An asynchronous query keeps the caller's return URL and is typed
			// DATA_FLOW_ASYNC_QUERY. The client gets back only the transaction id of the scheduled
			// work.
			queryVO = new QueryVO(returnURL, serviceName, parameters,
					new TaskTypeVO("DATA_FLOW_ASYNC_QUERY"),
					"Asyncronous Query For Data Flow");

			WSServerServiceRemote bean = getServerBean();
			transactionVO = bean.solicit(authTokenVO, queryVO);

		} catch (Exception e) {
			log.error("solicit Failed", e);
			AxisFault axisFault = FaultHandler.exceptionToAxisFault(e);

			throw axisFault;

		}

		log.debug("Exit WSWSImplementation.solicit()");
		return transactionVO.getTransactionID();

	}

	public String query(String authToken, String request,
			BigInteger rowId, BigInteger maxRows, String[] parameters)
			throws RemoteException {
		log.debug("Enter WSWSImplementation.query()");

		String result = null;
		String transactionID = null;
		QueryVO queryVO = null;

		AuthTokenVO authTokenVO = new AuthTokenVO(getClientHost(), NodeVersion.V10,
				authToken);
		try {

			// A synchronous query has no return URL and is typed DATA_FLOW_QUERY. The serviceName
			// slot of QueryVO here carries the request string.
			queryVO = new QueryVO(null, request, parameters,
					new TaskTypeVO("DATA_FLOW_QUERY"),
					"Query For Data FLow");

			WSServerServiceRemote bean = getServerBean();
			byte[] byteResult = bean.query(authTokenVO, queryVO);
			
			// The bean answers with raw bytes, which are validated and turned into the string
			// returned to the client.
			result = QuerylResultConverter.validateAndConverToString(byteResult);
			
		} catch (Exception e) {
			log.error("Query Failed", e);
			AxisFault axisFault = FaultHandler.exceptionToAxisFault(e);

			throw axisFault;

		}

		log.debug("Exit WSWSImplementation.query()");
		return result;

	}

	/**
	 * Always throws a Client fault with FEATURE_UNSUPPORTED and never contacts the bean.
	 */
	public String execute(String authToken, String request, String[] parameters)
			throws RemoteException {
		log.error("Execute Web Service Is Not Supported by CDX Node");
		AxisFault axisFault = FaultHandler.getFault("Client",
				"Execute Web Service Is Not Supported by CDX Node",
				FaultErrorCode.FEATURE_UNSUPPORTED);
		throw axisFault;
	}

	/**
	 * Answers with the constant "Ready" whatever the argument. It needs no token and makes no bean
	 * call.
	 */
	public String nodePing(String hello) throws RemoteException {
		return "Ready";
	}

	public String[] getServices(String authToken, String service)
			throws RemoteException {
		log.debug("Enter WSWSImplementation.getServices()");

		String[] services = null;
		ServiceTypes type = null;
		// A service name that the lookup does not recognise falls back to UNKNOWN, so the bean
		// always receives a non-null type.
		type = ServiceTypes.getServiceTypesById(service);
		if (type == null)
			type = ServiceTypes.UNKNOWN;

		AuthTokenVO authTokenVO = null;
		try {
			authTokenVO = new AuthTokenVO(getClientHost(), NodeVersion.V10,
					authToken);
			WSServerServiceRemote bean = getServerBean();
			services = bean.getServices(authTokenVO, type);

		} catch (Exception e) {
			log.error("getServices Failed", e);
			AxisFault axisFault = FaultHandler.exceptionToAxisFault(e);

			throw axisFault;

		}

		log.debug("Exit WSWSImplementation.getServices()");
		return services;

	}

	/**
	 * The bean is fetched anew on every call. A CDXException from the lookup is caught by the
	 * caller's catch block and becomes an AxisFault like any other failure.
	 */
	private WSServerServiceRemote getServerBean() throws CDXException {
		return WSServerServiceUtil.getRemote();
	}
}
