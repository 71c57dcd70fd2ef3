/*
 * Fixed set of node versions 0.8, 0.9 and 1.0, whose private constructor records each instance in
 * a static table by ID; lookup by ID and deserialization both return those recorded instances.
 */
package gov.zenleza.cdx.model.node;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

public class NodeVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * Declared before the constants, since each constructor call adds to it while the class is
     * initialized.
     */
    private static HashMap table = new HashMap();

    public static final NodeVersion V08 = new NodeVersion("0.8");

    public static final NodeVersion V09 = new NodeVersion("0.9");

    public static final NodeVersion V10 = new NodeVersion("1.0");

    public boolean equals(Object obj) {

        NodeVersion nodeVersion = (NodeVersion) obj;
        return toString().equalsIgnoreCase(nodeVersion.toString());
    }

    private NodeVersion(String anID) {
        this.id = anID;
        table.put(anID, this);
    }

    public static NodeVersion getNodeVersionById(String versionId) {
        return (NodeVersion) table.get(versionId.toUpperCase());
    }

    public String toString() {
        return id;
    }

    private Object readResolve() throws ObjectStreamException {
        return getNodeVersionById(id);
    }
}
