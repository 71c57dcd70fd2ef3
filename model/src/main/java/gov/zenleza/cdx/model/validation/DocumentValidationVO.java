package gov.zenleza.cdx.model.validation;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Encapsulates information about a document that needs to be validated.
 * 
 *  
 */
public class DocumentValidationVO implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * the user id to authenticate with
     */
    String userId;

    /**
     * the password paired with the userid
     */
    String password;
    /**
     * the transactionSchemaNamespace of the document that needs validation.
     */
    String schema;
    /**
     * the bytes of the xml document
     */
    byte[] xmlDocument;
    /**
     * the format of the document.
     */
    String format;
    /**
     * the queue to send the validation result to.  
     */
    String sendResultTo;
    
    /**
     * The constructor
     * @param schema
     * @param xmlDocument
     * @param docFormat
     */
    public DocumentValidationVO(String schema, byte[] xmlDocument, String docFormat)
    {
        // The array is kept as given, not copied, so later changes by the caller show up here.
        this.schema = schema;
        this.xmlDocument = xmlDocument;
        format = docFormat;
        // userId and password are also left null until their setters are called.
        sendResultTo = null;
    }

    /**
     * @return Returns the userId.
     */
    public String getUserId()
    {
        return userId;
    }

    /**
     * @param userId The userId to set.
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * @return Returns the password.
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * @param password The password to set.
     */
    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * @return Returns the schema.
     */
    public String getSchema()
    {
        return schema;
    }

    /**
     * @param schema The schema to set.
     */
    public void setSchema(String schema)
    {
        this.schema = schema;
    }

    /**
     * @return Returns the xmlDocument.
     */
    public byte[] getXmlDocument()
    {
        // Returns the stored array itself; writes to it change this object.
        return xmlDocument;
    }

    /**
     * @param xmlDocument The xmlDocument to set.
     */
    public void setXmlDocument(byte[] xmlDocument)
    {
        this.xmlDocument = xmlDocument;
    }

    /**
     * @return Returns the format.
     */
    public String getFormat()
    {
        return format;
    }

    /**
     * @param format The format to set.
     */
    public void setFormat(String format)
    {
        this.format = format;
    }

    /**
     * @return Returns the sendResultTo.
     */
    public String getSendResultTo()
    {
        return sendResultTo;
    }

    /**
     * @param sendResultTo The sendResultTo to set.
     */
    public void setSendResultTo(String sendResultTo)
    {
        this.sendResultTo = sendResultTo;
    }


    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof DocumentValidationVO)) return false;
        
        DocumentValidationVO validationInfo = (DocumentValidationVO)o;
        
        if (format != null ? !format.equals(validationInfo.format) : validationInfo.format != null) return false;
        if (password != null ? !password.equals(validationInfo.password)
                : validationInfo.password != null) return false;
        if (schema != null ? !schema.equals(validationInfo.schema) : validationInfo.schema != null) return false;
        if (sendResultTo != null ? !sendResultTo.equals(validationInfo.sendResultTo)
                : validationInfo.sendResultTo != null) return false;
        if (userId != null ? !userId.equals(validationInfo.userId) : validationInfo.userId != null) return false;
        // Compares array contents, not identity; two null arrays are equal.
        if (!Arrays.equals(xmlDocument, validationInfo.xmlDocument)) return false;

        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // xmlDocument is left out of the hash, so objects that differ only in content collide but
        // stay unequal. Equal objects still hash alike, since every field used here is compared in
        // equals. With only format "A" set: 65 at the format step, then 29 * 65 = 1885. All null
        // gives 0, and int overflow wraps silently.
        int result;
        result = (userId != null ? userId.hashCode() : 0);
        result = 29 * result + (password != null ? password.hashCode() : 0);
        result = 29 * result + (schema != null ? schema.hashCode() : 0);
        result = 29 * result + (format != null ? format.hashCode() : 0);
        result = 29 * result + (sendResultTo != null ? sendResultTo.hashCode() : 0);
        
        return result;
    }

}
