/*
 * Calls a remote node's protocol 1.0 service through dynamic Axis Calls rather than generated
 * stubs. Each public method gets a fresh Call from createCall, already aimed at the stored URL
 * with the operation's qualified name and the NodeDocument mappings. It then declares the
 * parameters in the order the operation expects and invokes with an argument array in that same
 * order. Notify and Submit share sendDocuments because their parameter lists differ only in the
 * second name.
 */
package gov.zenleza.cdx.axis.v10.client;

import gov.zenleza.cdx.axis.v10.vo.NodeDocument;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * Axis client of a node's protocol 1.0 web service (rpc/encoded), for the calls this node makes
 * to a node: Authenticate, Notify and Submit.
 */
public class NodeRequestor {

	public static final String NAMESPACE = "http://www.ExchangeNetwork.net/schema/v1.0/node.xsd";

	public static final QName NODE_DOCUMENT = new QName(NAMESPACE, "NodeDocument");

	/**
	 * Wire type of the documents parameter; createCall maps it to NodeDocument[] with
	 * NODE_DOCUMENT as the item type.
	 */
	public static final QName ARRAY_OF_DOC = new QName(NAMESPACE, "ArrayofDoc");

	/**
	 * Sent as authMethod on every Authenticate, so this client only signs in by password.
	 */
	private static final String PASSWORD = "password";

	private URL url;

	/**
	 * One Service backs every Call this requestor creates, but each operation gets a new Call.
	 */
	private Service service = new Service();

	public NodeRequestor(URL url) {
		this.url = url;
	}

	/**
	 * @return the security token of the user, signed in by password
	 */
	public String authenticate(String userId, String credential)
			throws RemoteException {
		Call call = createCall("Authenticate");
		call.addParameter("userId", Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("credential", Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("authMethod", Constants.XSD_STRING, ParameterMode.IN);
		call.setReturnType(Constants.XSD_STRING);
		// The array must follow the addParameter order above: userId, credential, then the method.
		return (String) call.invoke(new Object[] { userId, credential, PASSWORD });
	}

	/**
	 * @return the transaction id the node answers
	 */
	public String notify(String token, String nodeAddress, String dataflow,
			NodeDocument[] documents) throws RemoteException {
		return sendDocuments("Notify", "nodeAddress", token, nodeAddress, dataflow, documents);
	}

	/**
	 * @return the transaction id the node answers
	 */
	public String submit(String token, String transactionId, String dataflow,
			NodeDocument[] documents) throws RemoteException {
		return sendDocuments("Submit", "transactionId", token, transactionId, dataflow, documents);
	}

	/**
	 * Notify and Submit take the same parameters but for the name of the second one.
	 */
	private String sendDocuments(String operation, String secondName, String token, String second,
			String dataflow, NodeDocument[] documents) throws RemoteException {
		Call call = createCall(operation);
		call.addParameter("securityToken", Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter(secondName, Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("dataflow", Constants.XSD_STRING, ParameterMode.IN);
		// Unlike the string parameters, documents names its Java class so Axis uses the array
		// serializer registered in createCall.
		call.addParameter("documents", ARRAY_OF_DOC, NodeDocument[].class, ParameterMode.IN);
		call.setReturnType(Constants.XSD_STRING);
		return (String) call.invoke(new Object[] { token, second, dataflow, documents });
	}

	private Call createCall(String operation) throws RemoteException {
		Call call;
		try {
			call = (Call) service.createCall();
		} catch (ServiceException e) {
			// ServiceException is not a RemoteException, so it is wrapped as an AxisFault to fit
			// the throws clause.
			throw AxisFault.makeFault(e);
		}
		call.setTargetEndpointAddress(url);
		call.setOperationName(new QName(NAMESPACE, operation));
		// Registered on every new Call. The array mapping depends on this bean mapping for its
		// items.
		call.registerTypeMapping(NodeDocument.class, NODE_DOCUMENT,
				new BeanSerializerFactory(NodeDocument.class, NODE_DOCUMENT),
				new BeanDeserializerFactory(NodeDocument.class, NODE_DOCUMENT));
		call.registerTypeMapping(NodeDocument[].class, ARRAY_OF_DOC,
				new ArraySerializerFactory(NODE_DOCUMENT, null),
				new ArrayDeserializerFactory(NODE_DOCUMENT));
		return call;
	}
}
