package gov.zenleza.cdx.model.validation;

import gov.zenleza.cdx.model.commons.BaseVO;
import gov.zenleza.cdx.model.document.DocumentVO;

/**
 * Result of validating a document.
 */
public class DocumentValidationResultVO extends BaseVO
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Id of the document validated
     */
    private String docId;
    
    /**
     * The DocumentValidationStatus of the document.
     */
    private DocumentValidationStatus validationStatus;

    /**
     * Contains the exception that came up if any.
     */
    private Throwable exceptionIfAny;

    /**
     * Error message of the validation.
     */
    String errorMessage;	

    /**
     * Constructor. 
     * @param doc
     * @param status
     */
    public DocumentValidationResultVO(DocumentVO doc, DocumentValidationStatus status)
    {
    	// No exception was raised, so exceptionIfAny stays null.
    	this(doc, status, null);
    }
    
    /**
     * Constructor
     */
    public DocumentValidationResultVO(DocumentVO doc, DocumentValidationStatus status, Throwable e)
    {
    	validationStatus = status;
        // doc must not be null, or this throws NullPointerException.
        docId = doc.getID();
        exceptionIfAny = e;
    }
    
    /**
     * Convenience constructor used when passing back a status.
     * 
     * @param status
     */
    public DocumentValidationResultVO(DocumentValidationStatus status)
    {
        // docId, exception and errorMessage stay null with this constructor.
        validationStatus = status;
    }

    /**
     * Get the status of this validation.
     */
    public DocumentValidationStatus getValidationStatus()
    {
        return validationStatus;
    }

    /**
     * Sets the status of the validation.
     * @param validationStatus
     */
    public void setValidationStatus(DocumentValidationStatus validationStatus)
    {
        this.validationStatus = validationStatus;
    }

    /**
     * @see gov.zenleza.cdx.model.commons.BaseVO#dispose()
     */
    public void dispose()
    {
        // docId and errorMessage are kept, and validationStatus becomes null, so toString throws
        // after this call.
        validationStatus = null;
        exceptionIfAny = null;
    }

    /**
     * @return Returns the docId.
     */
    public String getDocId()
    {
        return docId;
    }
    /**
     * @return Returns the exceptionIfAny.
     */
    public Throwable getExceptionIfAny() {
        return exceptionIfAny;
    }

    /**
     * @param docId The docId to set.
     */
    public void setDocId(String docId)
    {
        this.docId = docId;
    }


	/**
	 * Returns the errorMessage.
	 * @return String
	 */
	public String getErrorMessage()
	{
		return errorMessage;
	}

	/**
	 * Sets the errorMessage.
	 * @param errorMessage The errorMessage to set
	 */
	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}
	
	 /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        // Requires a non-null validationStatus.
        buf.append(validationStatus.toString()).append("\n");
        // A null message is appended as the text "null", giving "VALIDATED\nnull" for a validated
        // result with no message.
        buf.append(errorMessage);
        return buf.toString();
    }
}
