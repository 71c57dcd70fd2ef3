package gov.zenleza.cdx.commons.basedao.dao.wrapper;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.commons.log.LogFactory;
import gov.zenleza.cdx.commons.log.LogInterface;
import gov.zenleza.cdx.commons.property.CDXPropertyManager;
import gov.zenleza.cdx.commons.util.DynamicLoader;

import java.sql.Blob;
import java.sql.Connection;

/**
 * This class acts as Blob Manager responsible for providing
 * database/vendor specific Blob implementation to other objects 
 * in the system.
 */
public class BlobManager {

    private static LogInterface log = LogFactory.getLog(BlobManager.class
            .getName());

    private static final String propertyCat = "BLOB.Wrapper";

    private static final String propertyKey = "ImplementationClassName";

    /**
     * This method creates blank and initialized blob and
     * returns it to the calling method.
     * @param conn Connection object used to create blob.
     * @return Blob object for the respective database.
     * @throws <code>CDXException<code> if the blob can't be created.
     */
    public static Blob createBlob(Connection conn) throws CDXException {
        // No data is passed, so the blob's content is left to the configured implementation; the
        // WebLogic Oracle one returns an empty LOB.
        return createBlob(conn, null);
    }

    /**
     * This method creates blob and initializes it with the passed
     * byte[] data. 
     * @param conn Connection object used to create blob.
     * @param data byte[] data used to initailize blob.
     * @return Blob object for the respective database.
     * @throws <code>CDXException<code> if the blob can't be created.
     */
    public static Blob createBlob(Connection conn, byte[] data)
            throws CDXException {

        // The implementation class is looked up and instantiated on every call; no instance is
        // kept here.
        BlobInterface blobImp = getWrapperImplementation();

        return blobImp.createBlob(conn, data);
    }

    /**
     * This method loads class file for specific database and
     * returns it. If it can't load the it throws CDXException
     * @return BlobInterface the concrete class object implementing it. 
     * @throws <code>CDXException<code> with RUNTIME_ERROR if the class can't be loaded.
     */
    private static BlobInterface getWrapperImplementation()
            throws CDXException {

        // A null default lets a missing entry be detected below.
        String className = CDXPropertyManager.getProperty(propertyCat,
                propertyKey, null);
        BlobInterface blobImp = null;

        if (className == null) {
            Exception ex = new Exception(
                    "Could n't find property for category:" + propertyCat
                            + " and key:" + 	propertyKey);

            log
                    .fatal("Could n't load Vendor/Database specific Blob implementation.",
                            ex);
            throw new CDXException(CDXErrorCode.RUNTIME_ERROR, ex);
        }

        try {
            Class impClass = DynamicLoader.loadClass(className);
            // The named class needs an accessible no-argument constructor and must implement
            // BlobInterface. Any failure here, including the cast, becomes RUNTIME_ERROR.
            blobImp = (BlobInterface) impClass.newInstance();
        } catch (Exception e) {
            log.fatal("Could n't load class:" + className, e);
            throw new CDXException(CDXErrorCode.RUNTIME_ERROR, e);
        }

        return blobImp;
    }

}
