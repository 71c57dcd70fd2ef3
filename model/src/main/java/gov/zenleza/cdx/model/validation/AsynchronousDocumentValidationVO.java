package gov.zenleza.cdx.model.validation;

import java.io.Serializable;

/**
 * Encapsulates information about a document that needs to be validated.
 * 
 *  
 */
public class AsynchronousDocumentValidationVO implements Serializable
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
     * the id of the document to be validated
     */
    String documentId;

    /**
     * the type of validation to be performed
     */
    String validationType;
    
    /**
     * the type of document to validate
     */
    String documentType;
    
    /**
     * the format of the document
     */
    String format;
    
    /**
     * the queue to send the validation result to
     */
    String sendResultTo;
    
    /**
     * is it a regular document or an envelope document    
     */
    String documentCategory;
    

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o)
    {
        // Every field, password included, takes part in equality; two nulls count as equal.
        if (this == o) return true;
        if (!(o instanceof AsynchronousDocumentValidationVO)) return false;
        
        AsynchronousDocumentValidationVO validationInfo = (AsynchronousDocumentValidationVO)o;
        
        // Null-safe comparison; a null field matches only another null.
        if (userId != null ? !userId.equals(validationInfo.userId) : validationInfo.userId != null) return false;
        if (password != null ? !password.equals(validationInfo.password): validationInfo.password != null) return false;
        if (documentId != null ? !documentId.equals(validationInfo.documentId) : validationInfo.documentId != null) return false;
        if (validationType != null ? !validationType.equals(validationInfo.validationType) : validationInfo.validationType != null) return false;
        if (documentType != null ? !documentType.equals(validationInfo.documentType) : validationInfo.documentType != null) return false;
        if (format != null ? !format.equals(validationInfo.format) : validationInfo.format != null) return false;
        if (sendResultTo != null ? !sendResultTo.equals(validationInfo.sendResultTo) : validationInfo.sendResultTo != null) return false;
        if (documentCategory != null ? !documentCategory.equals(validationInfo.documentCategory) : validationInfo.documentCategory != null) return false;
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Only documentId and validationType are hashed, so equal objects always hash alike. A
        // field added here must also be compared in equals. The sum is symmetric: documentId "A"
        // with validationType "B" and the reverse both hash to 65 + 66 = 131. Both null gives 0.
        return (documentId != null ? documentId.hashCode() : 0)
                + (validationType != null ? validationType.hashCode() : 0);
    }

    /**
     * @return Returns the documentId.
     */
    public String getDocumentId()
    {
        return documentId;
    }

    /**
     * @param documentId The documentId to set.
     */
    public void setDocumentId(String documentId)
    {
        this.documentId = documentId;
    }

    /**
     * @return Returns the documentType.
     */
    public String getDocumentType()
    {
        return documentType;
    }

    /**
     * @param documentType The documentType to set.
     */
    public void setDocumentType(String documentType)
    {
        this.documentType = documentType;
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
     * @return Returns the validationType.
     */
    public String getValidationType()
    {
        return validationType;
    }

    /**
     * @param validationType The validationType to set.
     */
    public void setValidationType(String validationType)
    {
        this.validationType = validationType;
    }

    /**
     * @return Returns the documentCategory.
     */
    public String getDocumentCategory()
    {
        return documentCategory;
    }

    /**
     * @param documentCategory The documentCategory to set.
     */
    public void setDocumentCategory(String documentCategory)
    {
        this.documentCategory = documentCategory;
    }



}
