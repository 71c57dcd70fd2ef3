package gov.zenleza.cdx.axis.v10.impl;

import gov.zenleza.cdx.axis.v10.vo.NodeDocument;
import gov.zenleza.cdx.commons.exception.CDXException;
import gov.zenleza.cdx.model.dataflow.DataflowTypeVO;
import gov.zenleza.cdx.model.document.DocumentList;
import gov.zenleza.cdx.model.document.DocumentVO;

import java.util.Iterator;

/**
 * Turns the documents of a SOAP call into the model's DocumentList and back.
 */
public class DocumentConverter {

	/**
	 * Each document is added through DocumentList's own checks of name, type and uniqueness; no
	 * documents give an empty list.
	 */
	public static DocumentList CdxToDocumentList(NodeDocument[] documents,
			String dataflow) throws CDXException {
		DocumentList documentList = new DocumentList(new DataflowTypeVO(dataflow));
		if (documents != null) {
			for (int i = 0; i < documents.length; i++) {
				documentList.addDocument(documents[i].getName(),
						documents[i].getType(), dataflow,
						documents[i].getContent());
			}
		}
		return documentList;
	}

	/**
	 * @param withContent 1 sends each document's content, 0 only its name and type
	 */
	public static NodeDocument[] DocumentListToCdx(DocumentList documentList,
			int withContent) {
		NodeDocument[] documents = new NodeDocument[documentList.getDocuments().size()];
		Iterator iter = documentList.getDocuments().iterator();
		for (int i = 0; iter.hasNext(); i++) {
			DocumentVO documentVO = (DocumentVO) iter.next();
			documents[i] = new NodeDocument();
			documents[i].setName(documentVO.getName());
			documents[i].setType(String.valueOf(documentVO.getDocumentType()));
			if (withContent == 1) {
				documents[i].setContent(documentVO.getData());
			}
		}
		return documents;
	}
}
