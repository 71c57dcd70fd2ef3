package gov.zenleza.cdx.axis.v10.vo;

import gov.zenleza.cdx.commons.exception.CDXErrorCode;
import gov.zenleza.cdx.commons.exception.CDXValidationException;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Turns the bytes of a query result into the text that Query returns.
 */
public class QuerylResultConverter {

	/**
	 * @return the result as UTF-8 text
	 * @throws CDXValidationException with VALIDATION_ERROR when there is no result or it is not
	 *             well-formed XML
	 */
	public static String validateAndConverToString(byte[] result)
			throws CDXValidationException {
		if (result == null) {
			throw new CDXValidationException(CDXErrorCode.VALIDATION_ERROR);
		}
		try {
			DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
					new ByteArrayInputStream(result));
			return new String(result, "UTF-8");
		} catch (Exception e) {
			throw new CDXValidationException(CDXErrorCode.VALIDATION_ERROR, e);
		}
	}
}
