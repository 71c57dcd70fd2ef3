package gov.zenleza.cdx.model.services;

import java.io.Serializable;

/**
 * ServiceParameterVO is a class that is used to represent the service parameters value object.
 */
public class ServiceParameterVO implements Serializable {
    /**
     * Default value for serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Part of equality and hashing. It must be set before this object is compared or put in a
     * hash-based collection.
     */
    private Long position;

    private ParameterVO parameter;

    /**
     * Getter method
     *
     * @return The position of the element
     */
    public Long getPosition() {
        return position;
    }

    /**
     * Setter method
     *
     * @param position
     */
    public void setPosition(Long position) {
        this.position = position;
    }

    /**
     * Getter method
     *
     * @return The parameter value object field
     * @see gov.zenleza.cdx.model.services.ParameterVO
     */
    public ParameterVO getParameter() {
        return parameter;
    }

    /**
     * Setter method
     *
     * @param parameter
     */
    public void setParameter(ParameterVO parameter) {
        this.parameter = parameter;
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
        if (!(o instanceof ServiceParameterVO)) {
            return false;
        }

        final ServiceParameterVO serviceParameterVO = (ServiceParameterVO) o;

        // Both fields of this object must be non-null here, otherwise this throws
        // NullPointerException. The other object's fields may be null and then compare unequal.
        if (!parameter.equals(serviceParameterVO.parameter)) {
            return false;
        }
        if (!position.equals(serviceParameterVO.position)) {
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
        int result;
        result = position.hashCode();
        // Combines both fields. For example, position 3 with a parameter hash of 5 gives 29 * 3 +
        // 5 = 92.
        result = 29 * result + parameter.hashCode();
        return result;
    }
}
