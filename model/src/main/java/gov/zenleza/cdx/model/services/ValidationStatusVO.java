package gov.zenleza.cdx.model.services;

import java.io.Serializable;

/**
 * ValidationStatusVO is a class that is used to represent the validation status value object.
 */
public class ValidationStatusVO implements Serializable {
    /**
     * Default value for serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Sole basis for equals and hashCode. Two objects with the same id are interchangeable as map
     * keys.
     */
    private String validationStatusId;

    /**
     * Default constructor
     */
    public ValidationStatusVO() {
    }

    public ValidationStatusVO(String validationStatusId) {
        this.validationStatusId = validationStatusId;
    }

    /**
     * Getter method
     *
     * @return The validation status of the element
     */
    public String getValidationStatusId() {
        return validationStatusId;
    }

    /**
     * Setter method
     *
     * @param validationStatusId
     */
    public void setValidationStatusId(String validationStatusId) {
        this.validationStatusId = validationStatusId;
    }

    /**
     * Compares this object to the specified object to see if '<code>o</code>' represents an identical
     * object
     *
     * @param o
     * @return Whether or not the specified object represents an identical object
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValidationStatusVO)) {
            return false;
        }

        final ValidationStatusVO validationStatusVO = (ValidationStatusVO) o;

        // Case-sensitive, unlike the id lookups in CredentialType and ServiceType.
        if (!validationStatusId.equals(validationStatusVO.validationStatusId)) {
            return false;
        }

        return true;
    }

    /**
     * Returns the hash code of this object
     *
     * @return The hash code of this object
     */
    public int hashCode() {
        // Kept consistent with equals by hashing the same single field.
        return validationStatusId.hashCode();
    }
}
