package gov.zenleza.cdx.commons.exception;

import java.util.ArrayList;
import java.util.Collection;

/** 
 * <pre>
 * CDX Validation Exception Class
 * </pre>
 */
public class CDXValidationException extends CDXException
{
	private static final long serialVersionUID = 1L;

   /**
    * Starts empty, so getValidations returns null only after setValidations was given null.
    */
   private Collection validationList = new ArrayList();

   /**
	 * Validation Exception constructor to use when an exception is needed.
	 *
     * @param errorCode The error type that tells what caused the exception.
	 */
	public CDXValidationException(CDXErrorCode errorCode) {
		super(errorCode);
	}

	/**
	 * Validation Exception constructor to use when an exception is needed due to
     * some nested exceptions.
	 *
     * @param errorCode The error type that tells what caused the exception.
	 * @param nestedException A nested exception sometimes thrown before the
	 *                        Validation exception was thrown.
	 */
	public CDXValidationException(CDXErrorCode errorCode, Throwable nestedException) {
		super(errorCode, nestedException);
	}

   public void addValidationVO(ValidationVO vo) {
      validationList.add(vo);
   }

   public Collection getValidations() {
      // Returns the live collection, so changes made by the caller show up in this exception.
      return validationList;
   }

   public void setValidations(Collection validationsList) {
      // Replaces the list by reference; later addValidationVO calls add to the given collection.
      this.validationList = validationsList;
   }

}
