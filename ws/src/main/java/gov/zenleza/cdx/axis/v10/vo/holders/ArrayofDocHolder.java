package gov.zenleza.cdx.axis.v10.vo.holders;

import gov.zenleza.cdx.axis.v10.vo.NodeDocument;

import javax.xml.rpc.holders.Holder;

/**
 * The in-out documents of Download: the names asked for in, the documents found out.
 */
public final class ArrayofDocHolder implements Holder {

	public NodeDocument[] value;

	public ArrayofDocHolder() {
	}

	public ArrayofDocHolder(NodeDocument[] value) {
		this.value = value;
	}
}
