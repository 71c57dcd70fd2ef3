package gov.zenleza.cdx.model.services;

import java.io.Serializable;

/**
 * ParameterVO represents a named parameter of a service. Two parameters are equal when their
 * names are.
 */
public class ParameterVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    public ParameterVO(String name) {
        this.name = name;
    }

    public boolean equals(Object o) {
        return o instanceof ParameterVO && name.equals(((ParameterVO) o).name);
    }

    public int hashCode() {
        return name.hashCode();
    }
}
