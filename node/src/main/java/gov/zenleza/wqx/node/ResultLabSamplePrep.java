/*
 * Holds one laboratory sample preparation of a result from its setters until save, then writes it
 * as a row under the parent result. Every setter goes through setValue, which marks the object
 * dirty. The date and time setters also convert the text with Lib. save inserts only when
 * something was set. It resolves both time zone codes to uids through the shared lookup package,
 * and the base save then resets the flag and counts the save. clear empties every field so the
 * object can be reused for the next preparation of a result.
 */
package gov.zenleza.wqx.node;

import java.sql.Date;
import java.sql.Time;

/**
 * Represents a laboratory sample preparation of a result (<code>result_lab_sample_prep</code>).
 */
public class ResultLabSamplePrep extends SchemaComponent {
  private ResultLabSamplePrepPkg _pkg;
  private String _labSamplePreparationMethodIdentifier;
  private String _labSamplePreparationMethodIdentifierContext;
  private String _labSamplePreparationMethodName;
  private String _labSamplePreparationMethodQualifierTypeName;
  private String _labSamplePreparationMethodDescriptionText;
  private Date _preparationStartDate;
  private Time _preparationStartTime;
  private String _preparationStartTimeZoneCode;
  private Date _preparationEndDate;
  private Time _preparationEndTime;
  private String _preparationEndTimeZoneCode;

  /**
   * clear runs before the package is made, so the fields start null. Any failure is logged to the
   * transaction log rather than thrown.
   */
  public ResultLabSamplePrep(Result parent) throws WqxFatalException {
    super(parent);
    try {
      clear();
      _pkg = new ResultLabSamplePrepPkg(_connection);
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    }
  }

  public void setLabSamplePreparationMethodIdentifier(String value) throws WqxFatalException {
    _labSamplePreparationMethodIdentifier = setValue(value);
  }

  public void setLabSamplePreparationMethodIdentifierContext(String value) throws WqxFatalException {
    _labSamplePreparationMethodIdentifierContext = setValue(value);
  }

  public void setLabSamplePreparationMethodName(String value) throws WqxFatalException {
    _labSamplePreparationMethodName = setValue(value);
  }

  public void setLabSamplePreparationMethodQualifierTypeName(String value) throws WqxFatalException {
    _labSamplePreparationMethodQualifierTypeName = setValue(value);
  }

  public void setLabSamplePreparationMethodDescriptionText(String value) throws WqxFatalException {
    _labSamplePreparationMethodDescriptionText = setValue(value);
  }

  /**
   * setValue runs before the conversion, so the object is marked dirty even when Lib.xmlToDate
   * throws.
   */
  public void setPreparationStartDate(String value) throws WqxException {
    _preparationStartDate = Lib.xmlToDate(setValue(value));
  }

  public void setPreparationStartTime(String value) throws WqxException {
    _preparationStartTime = Lib.xmlToTime(setValue(value));
  }

  public void setPreparationStartTimeZoneCode(String value) throws WqxFatalException {
    _preparationStartTimeZoneCode = setValue(value);
  }

  public void setPreparationEndDate(String value) throws WqxException {
    _preparationEndDate = Lib.xmlToDate(setValue(value));
  }

  public void setPreparationEndTime(String value) throws WqxException {
    _preparationEndTime = Lib.xmlToTime(setValue(value));
  }

  public void setPreparationEndTimeZoneCode(String value) throws WqxFatalException {
    _preparationEndTimeZoneCode = setValue(value);
  }

  public void save() throws Exception {
    try {
      if (_dirty) {
        LookupTblPkg lookup = getLookupTblPkg();
        // Thirteen values, in insert_row's parameter order: the context, the parent result's uid,
        // the five method fields, then the start date, time and time zone uid, then the same three
        // for the end. Both zone codes are resolved with getTmzoneUid under this object's context.
        _uid = _pkg.insertRow(new Object[] {_context, getParent().getUid(), _labSamplePreparationMethodIdentifier,
            _labSamplePreparationMethodIdentifierContext, _labSamplePreparationMethodName,
            _labSamplePreparationMethodQualifierTypeName, _labSamplePreparationMethodDescriptionText, _preparationStartDate,
            _preparationStartTime, lookup.getTmzoneUid(_context, _preparationStartTimeZoneCode), _preparationEndDate,
            _preparationEndTime, lookup.getTmzoneUid(_context, _preparationEndTimeZoneCode)});
      }
    } catch (Exception ex) {
      // A failed insert is logged, not rethrown. _uid keeps its earlier value, which is null after
      // clear, so the base save then skips the children.
      _transactionLog.logError(ex);
    } finally {
      super.save();
    }
  }

  /**
   * super.clear also drops the children, the uid, the context and the line, and resets the dirty
   * flag.
   */
  public void clear() throws WqxFatalException {
    _labSamplePreparationMethodIdentifier = null;
    _labSamplePreparationMethodIdentifierContext = null;
    _labSamplePreparationMethodName = null;
    _labSamplePreparationMethodQualifierTypeName = null;
    _labSamplePreparationMethodDescriptionText = null;
    _preparationStartDate = null;
    _preparationStartTime = null;
    _preparationStartTimeZoneCode = null;
    _preparationEndDate = null;
    _preparationEndTime = null;
    _preparationEndTimeZoneCode = null;
    super.clear();
  }
}
