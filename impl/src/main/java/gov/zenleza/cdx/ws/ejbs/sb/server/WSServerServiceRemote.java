/*
 * Declares the node's server operations: authenticate turns a LoginVO into an AuthTokenVO, and
 * each of the other seven operations takes that token as its first argument. Errors of every
 * operation come back as CDXException.
 */
package gov.zenleza.cdx.ws.ejbs.sb.server;

import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.model.commons.QueryVO;
import gov.zenleza.cdx.model.document.DocumentList;
import gov.zenleza.cdx.model.security.AuthTokenVO;
import gov.zenleza.cdx.model.security.LoginVO;
import gov.zenleza.cdx.model.supportedservices.ServiceTypes;
import gov.zenleza.cdx.model.transaction.Status;
import gov.zenleza.cdx.model.transaction.TransactionVO;

/**
 * The node's server bean: the work behind each operation of the web service. Every operation
 * but authenticate checks the caller's security token first.
 */
public interface WSServerServiceRemote {

	public AuthTokenVO authenticate(LoginVO loginVO) throws CDXException;

	/**
	 * Returns the TransactionVO that getStatus and download take to name the same transaction
	 * later.
	 */
	public TransactionVO submit(AuthTokenVO authTokenVO, DocumentList documents)
			throws CDXException;

	public Status getStatus(AuthTokenVO authTokenVO, TransactionVO transactionVO)
			throws CDXException;

	/**
	 * Takes a DocumentList both in and out: the documents asked for go in, and the documents found
	 * come back.
	 */
	public DocumentList download(AuthTokenVO authTokenVO, DocumentList documents,
			TransactionVO transactionVO) throws CDXException;

	public String notify(AuthTokenVO authTokenVO, String nodeAddress,
			String dataFlow, DocumentList documents) throws CDXException;

	public TransactionVO solicit(AuthTokenVO authTokenVO, QueryVO queryVO)
			throws CDXException;

	public byte[] query(AuthTokenVO authTokenVO, QueryVO queryVO)
			throws CDXException;

	public String[] getServices(AuthTokenVO authTokenVO, ServiceTypes serviceType)
			throws CDXException;
}
