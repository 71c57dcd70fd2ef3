/*
 * Holds one detection or quantitation limit of a result from its setters until save, then writes
 * it as a row under the parent result. Each setter marks the object dirty through setValue. save
 * inserts only when dirty, and turns the type name and unit code into uids through the lookup
 * package shared by the transaction log. clear empties the fields so the same object can take the
 * next limit.
 */
package gov.zenleza.wqx.node;

/**
 * Represents a detection or quantitation limit of a result (<code>result_detect_quant_limit</code>).
 */
public class ResultDetectQuantLimit extends SchemaComponent {
  private ResultDetectQuantLimitPkg _pkg;
  private String _detectionQuantitationLimitTypeName;
  private String _detectionQuantitationLimitMeasureValue;
  private String _detectionQuantitationLimitMeasureUnitCode;

  /**
   * Errors here are written to the transaction log, not thrown.
   */
  public ResultDetectQuantLimit(Result parent) throws WqxFatalException {
    super(parent);
    try {
      clear();
      _pkg = new ResultDetectQuantLimitPkg(_connection);
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    }
  }

  public void setDetectionQuantitationLimitTypeName(String value) throws WqxFatalException {
    _detectionQuantitationLimitTypeName = setValue(value);
  }

  public void setDetectionQuantitationLimitMeasureValue(String value) throws WqxFatalException {
    _detectionQuantitationLimitMeasureValue = setValue(value);
  }

  public void setDetectionQuantitationLimitMeasureUnitCode(String value) throws WqxFatalException {
    _detectionQuantitationLimitMeasureUnitCode = setValue(value);
  }

  public void save() throws Exception {
    try {
      if (_dirty) {
        LookupTblPkg lookup = getLookupTblPkg();
        // The five values follow the parameter order of insert_row. The parent's uid is read at
        // this point, so the result must already be saved.
        _uid = _pkg.insertRow(new Object[] {_context, getParent().getUid(),
            lookup.getDqltypUid(_context, _detectionQuantitationLimitTypeName), _detectionQuantitationLimitMeasureValue,
            lookup.getMsuntUid(_context, _detectionQuantitationLimitMeasureUnitCode)});
      }
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    } finally {
      // Runs even after a failed insert, so the dirty flag is reset and the same values are not
      // inserted again.
      super.save();
    }
  }

  public void clear() throws WqxFatalException {
    _detectionQuantitationLimitTypeName = null;
    _detectionQuantitationLimitMeasureValue = null;
    _detectionQuantitationLimitMeasureUnitCode = null;
    super.clear();
  }
}
