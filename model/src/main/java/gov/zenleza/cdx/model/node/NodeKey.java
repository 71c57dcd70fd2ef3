/*
 * Serializable pair of a node ID and a NodeVersion with no setters; it keeps Object's identity
 * equals and hashCode, so map lookups find only the same instance.
 */
package gov.zenleza.cdx.model.node;

import java.io.Serializable;

public class NodeKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ID = "";

    private NodeVersion version = null;

    public NodeKey(String ID, NodeVersion version) {
        this.ID = ID;
        this.version = version;
    }

    public String getID() {
        return ID;
    }

    public NodeVersion getVersion() {
        return version;
    }

    public String toString()
    {
       return "ID:" + ID + " Version:" + version;
    }

}
