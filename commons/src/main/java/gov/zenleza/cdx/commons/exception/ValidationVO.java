/*
 * Empty value type that CDXValidationException collects in its validation list.
 */
package gov.zenleza.cdx.commons.exception;

public class ValidationVO {
   private static final long serialVersionUID = 1L;
}
