package gov.zenleza.cdx.axis.v10.vo;

import java.io.Serializable;

/**
 * A document as it travels in the node's SOAP messages: its name, its type (XML, ZIP, ...) and
 * its content, sent as base64Binary.
 */
public class NodeDocument implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String type;

	private byte[] content;

	public NodeDocument() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	/**
	 * Takes the bytes of data from offset to its end as the content.
	 */
	public void putContent(byte[] data, int offset) {
		content = new byte[data.length - offset];
		System.arraycopy(data, offset, content, 0, content.length);
	}
}
