package gov.zenleza.cdx.commons.basedao.dao.wrapper;

import gov.zenleza.cdx.commons.exception.CDXException;

import java.sql.Blob;
import java.sql.Connection;

/**
 * This class provides wrapper for Vendor/Database specific
 * Blob implementation.
 */
public interface BlobInterface {
	/**
	 * This method is responsible for creating  
	 * and initializing specific blob for the database.
	 * @param con Connection Object to use.
	 * @param data byte[] data used to populated Blob object
	 * @return Blob object
	 * @throws <code>CDXException<code> if the blob can't be created.
	 */
	public Blob createBlob(Connection con, byte[] data) throws CDXException;
}
