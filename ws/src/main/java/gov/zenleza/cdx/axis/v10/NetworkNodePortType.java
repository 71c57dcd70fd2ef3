/*
 * Declares the node protocol 1.0 service as a java.rmi.Remote port type, so every operation can
 * throw RemoteException. That includes the AxisFault SOAP faults that FaultHandler builds.
 */
package gov.zenleza.cdx.axis.v10;

import gov.zenleza.cdx.axis.v10.vo.NodeDocument;
import gov.zenleza.cdx.axis.v10.vo.holders.ArrayofDocHolder;

import java.math.BigInteger;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The ten operations of the node protocol 1.0 web service.
 */
public interface NetworkNodePortType extends Remote {

	public String authenticate(String userId, String credential,
			String authMethod) throws RemoteException;

	public String submit(String authToken, String transactionId,
			String dataflow, NodeDocument[] documents) throws RemoteException;

	public String getStatus(String authToken, String transid)
			throws RemoteException;

	/**
	 * Download returns nothing directly: the holder's value goes in with the requested names and
	 * is replaced by the documents found.
	 */
	public void download(String authToken, String transid, String dataflow,
			ArrayofDocHolder documents) throws RemoteException;

	public String notify(String authToken, String nodeAddress, String dataFlow,
			NodeDocument[] documents) throws RemoteException;

	public String solicit(String authToken, String returnURL,
			String serviceName, String[] parameters) throws RemoteException;

	public String query(String authToken, String request, BigInteger rowId,
			BigInteger maxRows, String[] parameters) throws RemoteException;

	public String execute(String authToken, String request, String[] parameters)
			throws RemoteException;

	/**
	 * nodePing and authenticate are the only operations that take no security token.
	 */
	public String nodePing(String hello) throws RemoteException;

	public String[] getServices(String authToken, String service)
			throws RemoteException;
}
