/*
 * Collects the fields of one result of an activity as they are set, each through setValue. On save
 * it writes them as one new row through ResultPkg.insertRow, under the parent activity's uid.
 * LookupTblPkg turns code and name texts into lookup uids inside save, while Lib converts the
 * analysis dates and times as soon as they are set. Errors during save are logged rather than
 * thrown, and the superclass save runs after the insert attempt whether or not it succeeded. clear
 * sets every value field back to null before the superclass clear.
 */
package gov.zenleza.wqx.node;

import java.sql.Date;
import java.sql.Time;

/**
 * Represents a result of an activity (<code>result</code>), with its attached objects.
 */
public class Result extends SchemaComponent {
  /**
   * Built once in the constructor and used by save to insert the row.
   */
  private ResultPkg _pkg;
  private String _dataLoggerLineName;
  private String _resultDetectionConditionText;
  private String _characteristicName;
  private String _resultSampleFractionText;
  /**
   * Measure and data-quality values stay as text and reach insertRow unchanged; only the code and
   * name fields go through a lookup.
   */
  private String _resultMeasureValue;
  private String _resultMeasureUnitCode;
  private String _resultMeasureQualifierCode;
  private String _resultStatusIdentifier;
  private String _statisticalBaseCode;
  private String _resultValueTypeName;
  private String _resultWeightBasisText;
  private String _resultTimeBasisText;
  private String _resultTemperatureBasisText;
  private String _resultParticleSizeBasisText;
  private String _precisionValue;
  private String _biasValue;
  private String _confidenceIntervalValue;
  private String _upperConfidenceLimitValue;
  private String _lowerConfidenceLimitValue;
  private String _resultCommentText;
  private String _resultDepthHeightMeasureValue;
  private String _resultDepthHeightMeasureUnitCode;
  private String _resultDepthAltitudeReferencePointText;
  private String _resultAnalyticalMethodIdentifier;
  private String _resultAnalyticalMethodIdentifierContext;
  private String _resultAnalyticalMethodName;
  private String _resultAnalyticalMethodQualifierTypeName;
  private String _resultAnalyticalMethodDescriptionText;
  private String _laboratoryName;
  /**
   * These are the only non-String values: their setters convert the text with Lib before storing
   * it.
   */
  private Date _analysisStartDate;
  private Time _analysisStartTime;
  private String _analysisStartTimeZoneCode;
  private Date _analysisEndDate;
  private Time _analysisEndTime;
  private String _analysisEndTimeZoneCode;
  private String _resultLaboratoryCommentCode;

  /**
   * Fields are cleared before the package wrapper is built; a failure in either step is logged
   * through _transactionLog and not rethrown.
   */
  public Result(Activity parent) throws WqxFatalException {
    super(parent);
    try {
      clear();
      _pkg = new ResultPkg(_connection);
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    }
  }

  /**
   * Each setter stores what setValue returns for the text, not the argument itself.
   */
  public void setDataLoggerLineName(String value) throws WqxFatalException {
    _dataLoggerLineName = setValue(value);
  }

  public void setResultDetectionConditionText(String value) throws WqxFatalException {
    _resultDetectionConditionText = setValue(value);
  }

  public void setCharacteristicName(String value) throws WqxFatalException {
    _characteristicName = setValue(value);
  }

  public void setResultSampleFractionText(String value) throws WqxFatalException {
    _resultSampleFractionText = setValue(value);
  }

  public void setResultMeasureValue(String value) throws WqxFatalException {
    _resultMeasureValue = setValue(value);
  }

  public void setResultMeasureUnitCode(String value) throws WqxFatalException {
    _resultMeasureUnitCode = setValue(value);
  }

  public void setResultMeasureQualifierCode(String value) throws WqxFatalException {
    _resultMeasureQualifierCode = setValue(value);
  }

  public void setResultStatusIdentifier(String value) throws WqxFatalException {
    _resultStatusIdentifier = setValue(value);
  }

  public void setStatisticalBaseCode(String value) throws WqxFatalException {
    _statisticalBaseCode = setValue(value);
  }

  public void setResultValueTypeName(String value) throws WqxFatalException {
    _resultValueTypeName = setValue(value);
  }

  public void setResultWeightBasisText(String value) throws WqxFatalException {
    _resultWeightBasisText = setValue(value);
  }

  public void setResultTimeBasisText(String value) throws WqxFatalException {
    _resultTimeBasisText = setValue(value);
  }

  public void setResultTemperatureBasisText(String value) throws WqxFatalException {
    _resultTemperatureBasisText = setValue(value);
  }

  public void setResultParticleSizeBasisText(String value) throws WqxFatalException {
    _resultParticleSizeBasisText = setValue(value);
  }

  public void setPrecisionValue(String value) throws WqxFatalException {
    _precisionValue = setValue(value);
  }

  public void setBiasValue(String value) throws WqxFatalException {
    _biasValue = setValue(value);
  }

  public void setConfidenceIntervalValue(String value) throws WqxFatalException {
    _confidenceIntervalValue = setValue(value);
  }

  public void setUpperConfidenceLimitValue(String value) throws WqxFatalException {
    _upperConfidenceLimitValue = setValue(value);
  }

  public void setLowerConfidenceLimitValue(String value) throws WqxFatalException {
    _lowerConfidenceLimitValue = setValue(value);
  }

  public void setResultCommentText(String value) throws WqxFatalException {
    _resultCommentText = setValue(value);
  }

  public void setResultDepthHeightMeasureValue(String value) throws WqxFatalException {
    _resultDepthHeightMeasureValue = setValue(value);
  }

  public void setResultDepthHeightMeasureUnitCode(String value) throws WqxFatalException {
    _resultDepthHeightMeasureUnitCode = setValue(value);
  }

  public void setResultDepthAltitudeReferencePointText(String value) throws WqxFatalException {
    _resultDepthAltitudeReferencePointText = setValue(value);
  }

  public void setResultAnalyticalMethodIdentifier(String value) throws WqxFatalException {
    _resultAnalyticalMethodIdentifier = setValue(value);
  }

  public void setResultAnalyticalMethodIdentifierContext(String value) throws WqxFatalException {
    _resultAnalyticalMethodIdentifierContext = setValue(value);
  }

  public void setResultAnalyticalMethodName(String value) throws WqxFatalException {
    _resultAnalyticalMethodName = setValue(value);
  }

  public void setResultAnalyticalMethodQualifierTypeName(String value) throws WqxFatalException {
    _resultAnalyticalMethodQualifierTypeName = setValue(value);
  }

  public void setResultAnalyticalMethodDescriptionText(String value) throws WqxFatalException {
    _resultAnalyticalMethodDescriptionText = setValue(value);
  }

  public void setLaboratoryName(String value) throws WqxFatalException {
    _laboratoryName = setValue(value);
  }

  /**
   * These four setters pass setValue's result through Lib, and they declare WqxException where the
   * plain text setters declare WqxFatalException.
   */
  public void setAnalysisStartDate(String value) throws WqxException {
    _analysisStartDate = Lib.xmlToDate(setValue(value));
  }

  public void setAnalysisStartTime(String value) throws WqxException {
    _analysisStartTime = Lib.xmlToTime(setValue(value));
  }

  public void setAnalysisStartTimeZoneCode(String value) throws WqxFatalException {
    _analysisStartTimeZoneCode = setValue(value);
  }

  public void setAnalysisEndDate(String value) throws WqxException {
    _analysisEndDate = Lib.xmlToDate(setValue(value));
  }

  public void setAnalysisEndTime(String value) throws WqxException {
    _analysisEndTime = Lib.xmlToTime(setValue(value));
  }

  public void setAnalysisEndTimeZoneCode(String value) throws WqxFatalException {
    _analysisEndTimeZoneCode = setValue(value);
  }

  public void setResultLaboratoryCommentCode(String value) throws WqxFatalException {
    _resultLaboratoryCommentCode = setValue(value);
  }

  /**
   * Inserts the result of the activity, then its attached objects.
   */
  public void save() throws Exception {
    try {
      if (_dirty) {
        // One lookup wrapper serves every code in the row; each get call takes the context first
        // and maps the stored text to a uid.
        LookupTblPkg lookup = getLookupTblPkg();
        // The array is positional: context, parent uid, then the result fields in declaration
        // order, with lookup uids in place of code texts. The unit lookup runs twice, for the
        // measure and for the depth, and the time zone lookup twice, for analysis start and end.
        // getAnlmthUid takes _context, then the method's identifier context, identifier, name,
        // description and qualifier type, and returns one uid for all five fields.
        _uid = _pkg.insertRow(new Object[] {_context, getParent().getUid(), _dataLoggerLineName,
            lookup.getRdcndUid(_context, _resultDetectionConditionText), lookup.getChrUid(_context, _characteristicName),
            lookup.getSmfrcUid(_context, _resultSampleFractionText), _resultMeasureValue,
            lookup.getMsuntUid(_context, _resultMeasureUnitCode), lookup.getRmqlfUid(_context, _resultMeasureQualifierCode),
            lookup.getResstaUid(_context, _resultStatusIdentifier), lookup.getRsbasUid(_context, _statisticalBaseCode),
            lookup.getRvtypUid(_context, _resultValueTypeName), lookup.getRwbasUid(_context, _resultWeightBasisText),
            lookup.getRtimbUid(_context, _resultTimeBasisText), lookup.getRtmpbUid(_context, _resultTemperatureBasisText),
            _resultParticleSizeBasisText, _precisionValue, _biasValue, _confidenceIntervalValue, _upperConfidenceLimitValue,
            _lowerConfidenceLimitValue, _resultCommentText, _resultDepthHeightMeasureValue,
            lookup.getMsuntUid(_context, _resultDepthHeightMeasureUnitCode), _resultDepthAltitudeReferencePointText,
            lookup.getAnlmthUid(_context, _resultAnalyticalMethodIdentifierContext, _resultAnalyticalMethodIdentifier,
                _resultAnalyticalMethodName, _resultAnalyticalMethodDescriptionText, _resultAnalyticalMethodQualifierTypeName),
            _laboratoryName, _analysisStartDate, _analysisStartTime, lookup.getTmzoneUid(_context, _analysisStartTimeZoneCode),
            _analysisEndDate, _analysisEndTime, lookup.getTmzoneUid(_context, _analysisEndTimeZoneCode),
            lookup.getRlcomUid(_context, _resultLaboratoryCommentCode)});
      }
    } catch (Exception ex) {
      // Any failure, including a lookup that throws, ends here, and _uid is then not assigned by
      // this save.
      _transactionLog.logError(ex);
    } finally {
      // Runs after a logged failure too, so the superclass save is never skipped.
      super.save();
    }
  }

  /**
   * Resets only the value fields; _pkg is kept for later saves.
   */
  public void clear() throws WqxFatalException {
    _dataLoggerLineName = null;
    _resultDetectionConditionText = null;
    _characteristicName = null;
    _resultSampleFractionText = null;
    _resultMeasureValue = null;
    _resultMeasureUnitCode = null;
    _resultMeasureQualifierCode = null;
    _resultStatusIdentifier = null;
    _statisticalBaseCode = null;
    _resultValueTypeName = null;
    _resultWeightBasisText = null;
    _resultTimeBasisText = null;
    _resultTemperatureBasisText = null;
    _resultParticleSizeBasisText = null;
    _precisionValue = null;
    _biasValue = null;
    _confidenceIntervalValue = null;
    _upperConfidenceLimitValue = null;
    _lowerConfidenceLimitValue = null;
    _resultCommentText = null;
    _resultDepthHeightMeasureValue = null;
    _resultDepthHeightMeasureUnitCode = null;
    _resultDepthAltitudeReferencePointText = null;
    _resultAnalyticalMethodIdentifier = null;
    _resultAnalyticalMethodIdentifierContext = null;
    _resultAnalyticalMethodName = null;
    _resultAnalyticalMethodQualifierTypeName = null;
    _resultAnalyticalMethodDescriptionText = null;
    _laboratoryName = null;
    _analysisStartDate = null;
    _analysisStartTime = null;
    _analysisStartTimeZoneCode = null;
    _analysisEndDate = null;
    _analysisEndTime = null;
    _analysisEndTimeZoneCode = null;
    _resultLaboratoryCommentCode = null;
    super.clear();
  }
}
