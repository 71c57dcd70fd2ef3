package gov.zenleza.cdx.model.validation;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * This class encapsulates the validation status of a document.
 * 
 *  
 */
public class DocumentValidationStatus implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Indicates the validation succeeded.
     */
    public static DocumentValidationStatus VALIDATED = new DocumentValidationStatus(1, "VALIDATED");
    /**
     * Indicates validation was not attempted on the document.
     */
    public static DocumentValidationStatus NOT_VALIDATED = new DocumentValidationStatus(2, "NOT_VALIDATED");
    /**
     * Indicates validation with appropriate errors.
     */
    public static DocumentValidationStatus FAILED = new DocumentValidationStatus(3, "FAILED");

    /**
     * Indicates validation is not supported for the document.
     */
    public static DocumentValidationStatus VALIDATION_NOT_SUPPORTED = new DocumentValidationStatus(4, "VALIDATION_NOT_SUPPORTED");

  
    
    /**
     * Numeric code: 1 validated, 2 not validated, 3 failed, 4 not supported.
     */
    private int status;

    private String statusDesc;

    private DocumentValidationStatus(int status, String desc)
    {
        this.status = status;
        statusDesc = desc;

    }

    public int getStatus()
    {
        return status;
    }

    public String toString()
    {
        return statusDesc;
    }

    public static DocumentValidationStatus getStatus(int status)
    {
        // Any other code, such as 0 or a negative, maps to VALIDATION_NOT_SUPPORTED.
        if (status == VALIDATED.getStatus())
            return VALIDATED;
        else if (status == FAILED.getStatus())
            return FAILED;
        else if (status == NOT_VALIDATED.getStatus())
            return NOT_VALIDATED;
        return VALIDATION_NOT_SUPPORTED;
    }
    
    /**
     * Factory method to return a status given a status string.
     */
    public static DocumentValidationStatus getStatus(String statusDesc)
    {
        // A null description means NOT_VALIDATED. Matching is exact and case-sensitive, so
        // "validated" is not recognised and maps to VALIDATION_NOT_SUPPORTED.
        if (statusDesc == null || statusDesc.equals(NOT_VALIDATED.getStatusDesc()))
            return NOT_VALIDATED;
        else if (statusDesc.equals(VALIDATED.getStatusDesc()))
            return VALIDATED;
        else if (statusDesc.equals(FAILED.getStatusDesc()))
            return FAILED;
        
        return VALIDATION_NOT_SUPPORTED;
    }

    /**
     * @return Returns the statusDesc.
     */
    public String getStatusDesc()
    {
        return statusDesc;
    }
    /**
     * @param statusDesc The statusDesc to set.
     */
    public void setStatusDesc(String statusDesc)
    {
        // Instances are the shared constants, so this changes the text for every holder and for
        // getStatus(String) matching.
        this.statusDesc = statusDesc;
    }

    /** Resolves a deserialized instance to the matching shared constant. */
    private Object readResolve() throws ObjectStreamException
    {
        // Resolved by the numeric code, not the description, so the shared constant comes back
        // even after its description changes.
        return getStatus(status);
    }
    

}
