/*
 * Gathers one activity's values through setters, with dates and times converted by Lib on the way
 * in. save resolves the coded names to lookup uids under _context, writes the activity row through
 * ActivityPkg, then one project row and one conducting organization row per list entry, all keyed
 * by the uid that saveRow returns. Failures in construction and in save go to the inherited
 * transaction log instead of being thrown, and save ends in the parent's save through a finally
 * block. clear resets every field except _pkg.
 */
package gov.zenleza.wqx.node;

import java.sql.Date;
import java.sql.Time;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents an activity of the organization at one of its monitoring locations
 * (<code>activity</code>), with its projects, conducting organizations and attached objects.
 */
public class Activity extends SchemaComponent {
  /**
   * Database access for activity rows, created in the constructor from the inherited _connection;
   * it stays null if that creation throws, since the exception is logged rather than rethrown.
   */
  private ActivityPkg _pkg;
  private String _activityIdentifier;
  private String _monitoringLocationIdentifier;
  /**
   * Coded names such as this one are kept as the document's text; save converts them to uids
   * through LookupTblPkg under the current _context.
   */
  private String _activityTypeCode;
  private String _activityMediaName;
  private String _activityMediaSubdivisionName;
  /**
   * Dates and times are held as java.sql types, already converted by Lib when set, and handed to
   * saveRow as they are.
   */
  private Date _activityStartDate;
  private Time _activityStartTime;
  private String _activityStartTimeZoneCode;
  private Date _activityEndDate;
  private Time _activityEndTime;
  private String _activityEndTimeZoneCode;
  /**
   * Depth, height, coordinate and scale measures stay strings all the way to saveRow; only their
   * unit codes are resolved to uids.
   */
  private String _activityDepthHeightMeasureValue;
  private String _activityDepthHeightMeasureUnitCode;
  private String _activityDepthAltitudeReferencePointText;
  private String _activityTopDepthHeightMeasureValue;
  private String _activityTopDepthHeightMeasureUnitCode;
  private String _activityBottomDepthHeightMeasureValue;
  private String _activityBottomDepthHeightMeasureUnitCode;
  private String _activityRelativeDepthName;
  private String _activityCommentText;
  private String _latitudeMeasure;
  private String _longitudeMeasure;
  private String _sourceMapScaleNumeric;
  private String _horizontalCollectionMethodName;
  private String _horizontalCoordinateReferenceSystemDatumName;
  private String _sampleCollectionMethodIdentifier;
  private String _sampleCollectionMethodIdentifierContext;
  private String _sampleCollectionMethodName;
  private String _sampleCollectionMethodQualifierTypeName;
  private String _sampleCollectionMethodDescriptionText;
  private String _sampleCollectionEquipmentName;
  private String _sampleCollectionEquipmentCommentText;
  private String _samplePreparationMethodIdentifier;
  private String _samplePreparationMethodIdentifierContext;
  private String _samplePreparationMethodName;
  private String _samplePreparationMethodQualifierTypeName;
  private String _samplePreparationMethodDescriptionText;
  private String _sampleContainerTypeName;
  private String _sampleContainerColorName;
  /**
   * The chemical preservative name goes to saveRow as text, while the thermal preservative name
   * next to it is resolved through getThprsvUid; keep the two apart when changing the argument
   * array.
   */
  private String _chemicalPreservativeUsedName;
  private String _thermalPreservativeUsedName;
  private String _sampleTransportStorageDescription;
  private String _sampleTissueTaxonomicName;
  private String _sampleTissueAnatomyName;
  /**
   * Project identifiers in the order added; duplicates are kept, and each entry becomes its own
   * addProject call in save.
   */
  private List _projectIdentifiers = new ArrayList();
  /**
   * Conducting organization texts, each written by its own addConductingOrg call after the
   * activity row.
   */
  private List _activityConductingOrganizationTexts = new ArrayList();

  /**
   * The field initializers have run by the time clear is called here, so clear can empty both
   * lists. Any exception from clear or from creating ActivityPkg is logged through the inherited
   * transaction log and not thrown, so the constructor returns normally even then.
   */
  public Activity(Organization parent) throws WqxFatalException {
    super(parent);
    try {
      clear();
      _pkg = new ActivityPkg(_connection);
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    }
  }

  /**
   * Each setter stores what the inherited setValue returns for its argument; a later call replaces
   * the earlier value, and only the add methods accumulate.
   */
  public void setActivityIdentifier(String value) throws WqxFatalException {
    _activityIdentifier = setValue(value);
  }

  public void setMonitoringLocationIdentifier(String value) throws WqxFatalException {
    _monitoringLocationIdentifier = setValue(value);
  }

  /**
   * Type, media and media subdivision are resolved in save through getActypUid, getAcmedUid and
   * getAmsubUid respectively.
   */
  public void setActivityTypeCode(String value) throws WqxFatalException {
    _activityTypeCode = setValue(value);
  }

  public void setActivityMediaName(String value) throws WqxFatalException {
    _activityMediaName = setValue(value);
  }

  public void setActivityMediaSubdivisionName(String value) throws WqxFatalException {
    _activityMediaSubdivisionName = setValue(value);
  }

  /**
   * setValue's result goes through Lib.xmlToDate; this setter and the other three date and time
   * setters declare WqxException rather than WqxFatalException.
   */
  public void setActivityStartDate(String value) throws WqxException {
    _activityStartDate = Lib.xmlToDate(setValue(value));
  }

  /**
   * Converted through Lib.xmlToTime into a java.sql.Time; the time zone code is kept apart and
   * resolved in save through getTmzoneUid, the same lookup used for the end time zone.
   */
  public void setActivityStartTime(String value) throws WqxException {
    _activityStartTime = Lib.xmlToTime(setValue(value));
  }

  public void setActivityStartTimeZoneCode(String value) throws WqxFatalException {
    _activityStartTimeZoneCode = setValue(value);
  }

  public void setActivityEndDate(String value) throws WqxException {
    _activityEndDate = Lib.xmlToDate(setValue(value));
  }

  public void setActivityEndTime(String value) throws WqxException {
    _activityEndTime = Lib.xmlToTime(setValue(value));
  }

  public void setActivityEndTimeZoneCode(String value) throws WqxFatalException {
    _activityEndTimeZoneCode = setValue(value);
  }

  /**
   * The depth, top depth and bottom depth unit codes are all resolved through getMsuntUid, and
   * each sits in the saveRow array right after its raw measure value.
   */
  public void setActivityDepthHeightMeasureValue(String value) throws WqxFatalException {
    _activityDepthHeightMeasureValue = setValue(value);
  }

  public void setActivityDepthHeightMeasureUnitCode(String value) throws WqxFatalException {
    _activityDepthHeightMeasureUnitCode = setValue(value);
  }

  public void setActivityDepthAltitudeReferencePointText(String value) throws WqxFatalException {
    _activityDepthAltitudeReferencePointText = setValue(value);
  }

  public void setActivityTopDepthHeightMeasureValue(String value) throws WqxFatalException {
    _activityTopDepthHeightMeasureValue = setValue(value);
  }

  public void setActivityTopDepthHeightMeasureUnitCode(String value) throws WqxFatalException {
    _activityTopDepthHeightMeasureUnitCode = setValue(value);
  }

  public void setActivityBottomDepthHeightMeasureValue(String value) throws WqxFatalException {
    _activityBottomDepthHeightMeasureValue = setValue(value);
  }

  public void setActivityBottomDepthHeightMeasureUnitCode(String value) throws WqxFatalException {
    _activityBottomDepthHeightMeasureUnitCode = setValue(value);
  }

  public void setActivityRelativeDepthName(String value) throws WqxFatalException {
    _activityRelativeDepthName = setValue(value);
  }

  public void setActivityCommentText(String value) throws WqxFatalException {
    _activityCommentText = setValue(value);
  }

  /**
   * Latitude and longitude are stored as text and passed to saveRow with no conversion or range
   * check in this class.
   */
  public void setLatitudeMeasure(String value) throws WqxFatalException {
    _latitudeMeasure = setValue(value);
  }

  public void setLongitudeMeasure(String value) throws WqxFatalException {
    _longitudeMeasure = setValue(value);
  }

  public void setSourceMapScaleNumeric(String value) throws WqxFatalException {
    _sourceMapScaleNumeric = setValue(value);
  }

  /**
   * The collection method name and the datum name are resolved through getHcmthUid and
   * getHrdatUid.
   */
  public void setHorizontalCollectionMethodName(String value) throws WqxFatalException {
    _horizontalCollectionMethodName = setValue(value);
  }

  public void setHorizontalCoordinateReferenceSystemDatumName(String value) throws WqxFatalException {
    _horizontalCoordinateReferenceSystemDatumName = setValue(value);
  }

  public void setSampleCollectionMethodIdentifier(String value) throws WqxFatalException {
    _sampleCollectionMethodIdentifier = setValue(value);
  }

  public void setSampleCollectionMethodIdentifierContext(String value) throws WqxFatalException {
    _sampleCollectionMethodIdentifierContext = setValue(value);
  }

  public void setSampleCollectionMethodName(String value) throws WqxFatalException {
    _sampleCollectionMethodName = setValue(value);
  }

  public void setSampleCollectionMethodQualifierTypeName(String value) throws WqxFatalException {
    _sampleCollectionMethodQualifierTypeName = setValue(value);
  }

  public void setSampleCollectionMethodDescriptionText(String value) throws WqxFatalException {
    _sampleCollectionMethodDescriptionText = setValue(value);
  }

  public void setSampleCollectionEquipmentName(String value) throws WqxFatalException {
    _sampleCollectionEquipmentName = setValue(value);
  }

  public void setSampleCollectionEquipmentCommentText(String value) throws WqxFatalException {
    _sampleCollectionEquipmentCommentText = setValue(value);
  }

  public void setSamplePreparationMethodIdentifier(String value) throws WqxFatalException {
    _samplePreparationMethodIdentifier = setValue(value);
  }

  public void setSamplePreparationMethodIdentifierContext(String value) throws WqxFatalException {
    _samplePreparationMethodIdentifierContext = setValue(value);
  }

  public void setSamplePreparationMethodName(String value) throws WqxFatalException {
    _samplePreparationMethodName = setValue(value);
  }

  public void setSamplePreparationMethodQualifierTypeName(String value) throws WqxFatalException {
    _samplePreparationMethodQualifierTypeName = setValue(value);
  }

  public void setSamplePreparationMethodDescriptionText(String value) throws WqxFatalException {
    _samplePreparationMethodDescriptionText = setValue(value);
  }

  /**
   * Container type and color are resolved through getContypUid and getConcolUid.
   */
  public void setSampleContainerTypeName(String value) throws WqxFatalException {
    _sampleContainerTypeName = setValue(value);
  }

  public void setSampleContainerColorName(String value) throws WqxFatalException {
    _sampleContainerColorName = setValue(value);
  }

  public void setChemicalPreservativeUsedName(String value) throws WqxFatalException {
    _chemicalPreservativeUsedName = setValue(value);
  }

  public void setThermalPreservativeUsedName(String value) throws WqxFatalException {
    _thermalPreservativeUsedName = setValue(value);
  }

  public void setSampleTransportStorageDescription(String value) throws WqxFatalException {
    _sampleTransportStorageDescription = setValue(value);
  }

  /**
   * The taxonomic and anatomy names are resolved through getTaxUid and getStantUid, the last two
   * entries of the saveRow array.
   */
  public void setSampleTissueTaxonomicName(String value) throws WqxFatalException {
    _sampleTissueTaxonomicName = setValue(value);
  }

  public void setSampleTissueAnatomyName(String value) throws WqxFatalException {
    _sampleTissueAnatomyName = setValue(value);
  }

  /**
   * Appends rather than replaces, so adding the same value twice yields two addProject calls in
   * save.
   */
  public void addProjectIdentifier(String value) throws WqxFatalException {
    _projectIdentifiers.add(setValue(value));
  }

  public void addActivityConductingOrganizationText(String value) throws WqxFatalException {
    _activityConductingOrganizationTexts.add(setValue(value));
  }

  /**
   * Inserts or updates the activity; its results, projects, conducting organizations and attached
   * objects are replaced by the document's.
   */
  public void save() throws Exception {
    // Exceptions from any step, the lookups included, are logged through the transaction log, so
    // save returns normally unless super.save throws; rows written before a failing step are not
    // undone here.
    try {
      // Nothing is written for this activity unless the inherited _dirty flag is set; super.save
      // still runs in the finally block either way.
      if (_dirty) {
        LookupTblPkg lookup = getLookupTblPkg();
        // The owning Organization's uid, used both for the activity row and for each project row.
        String orgUid = getParent().getUid();
        // The array is positional, so its order must match what ActivityPkg.saveRow expects, and
        // each coded field is resolved under _context just before the call. saveRow's return value
        // becomes this activity's _uid, which every later row in this method refers to.
        _uid = _pkg.saveRow(new Object[] {_context, orgUid, _monitoringLocationIdentifier, _activityIdentifier,
            lookup.getActypUid(_context, _activityTypeCode), lookup.getAcmedUid(_context, _activityMediaName),
            lookup.getAmsubUid(_context, _activityMediaSubdivisionName), _activityStartDate, _activityStartTime,
            lookup.getTmzoneUid(_context, _activityStartTimeZoneCode), _activityEndDate, _activityEndTime,
            lookup.getTmzoneUid(_context, _activityEndTimeZoneCode), _activityDepthHeightMeasureValue,
            lookup.getMsuntUid(_context, _activityDepthHeightMeasureUnitCode), _activityDepthAltitudeReferencePointText,
            _activityTopDepthHeightMeasureValue, lookup.getMsuntUid(_context, _activityTopDepthHeightMeasureUnitCode),
            _activityBottomDepthHeightMeasureValue, lookup.getMsuntUid(_context, _activityBottomDepthHeightMeasureUnitCode),
            lookup.getReldpthUid(_context, _activityRelativeDepthName), _activityCommentText, _latitudeMeasure, _longitudeMeasure,
            _sourceMapScaleNumeric, lookup.getHcmthUid(_context, _horizontalCollectionMethodName),
            lookup.getHrdatUid(_context, _horizontalCoordinateReferenceSystemDatumName), _sampleCollectionMethodIdentifier,
            _sampleCollectionMethodIdentifierContext, _sampleCollectionMethodName, _sampleCollectionMethodQualifierTypeName,
            _sampleCollectionMethodDescriptionText, lookup.getSceqpUid(_context, _sampleCollectionEquipmentName),
            _sampleCollectionEquipmentCommentText, _samplePreparationMethodIdentifier, _samplePreparationMethodIdentifierContext,
            _samplePreparationMethodName, _samplePreparationMethodQualifierTypeName, _samplePreparationMethodDescriptionText,
            lookup.getContypUid(_context, _sampleContainerTypeName), lookup.getConcolUid(_context, _sampleContainerColorName),
            _chemicalPreservativeUsedName, lookup.getThprsvUid(_context, _thermalPreservativeUsedName),
            _sampleTransportStorageDescription, lookup.getTaxUid(_context, _sampleTissueTaxonomicName),
            lookup.getStantUid(_context, _sampleTissueAnatomyName)});
        // Runs only after _uid is set, since each project row links the activity uid, the
        // organization uid and the project identifier.
        for (int i = 0; i < _projectIdentifiers.size(); i++) {
          _pkg.addProject(new Object[] {_context, _uid, orgUid, _projectIdentifiers.get(i)});
        }
        // Each text is written as given against the activity uid; no organization uid is passed
        // here, unlike the project rows.
        for (int i = 0; i < _activityConductingOrganizationTexts.size(); i++) {
          _pkg.addConductingOrg(new Object[] {_context, _uid, _activityConductingOrganizationTexts.get(i)});
        }
        // Comes last, once _uid is set; the AttachedObject is built with this activity as parent
        // and a null second argument only to call deleteAllForParent.
        new AttachedObject(this, null).deleteAllForParent();
      }
    } catch (Exception ex) {
      _transactionLog.logError(ex);
    } finally {
      // Runs whether this activity was dirty or not and whether its own save failed.
      super.save();
    }
  }

  /**
   * Sets every field except _pkg back to null and empties both lists before super.clear, so
   * nothing set for an earlier activity reaches a later saveRow; the ActivityPkg is left in place.
   */
  public void clear() throws WqxFatalException {
    _activityIdentifier = null;
    _monitoringLocationIdentifier = null;
    _activityTypeCode = null;
    _activityMediaName = null;
    _activityMediaSubdivisionName = null;
    _activityStartDate = null;
    _activityStartTime = null;
    _activityStartTimeZoneCode = null;
    _activityEndDate = null;
    _activityEndTime = null;
    _activityEndTimeZoneCode = null;
    _activityDepthHeightMeasureValue = null;
    _activityDepthHeightMeasureUnitCode = null;
    _activityDepthAltitudeReferencePointText = null;
    _activityTopDepthHeightMeasureValue = null;
    _activityTopDepthHeightMeasureUnitCode = null;
    _activityBottomDepthHeightMeasureValue = null;
    _activityBottomDepthHeightMeasureUnitCode = null;
    _activityRelativeDepthName = null;
    _activityCommentText = null;
    _latitudeMeasure = null;
    _longitudeMeasure = null;
    _sourceMapScaleNumeric = null;
    _horizontalCollectionMethodName = null;
    _horizontalCoordinateReferenceSystemDatumName = null;
    _sampleCollectionMethodIdentifier = null;
    _sampleCollectionMethodIdentifierContext = null;
    _sampleCollectionMethodName = null;
    _sampleCollectionMethodQualifierTypeName = null;
    _sampleCollectionMethodDescriptionText = null;
    _sampleCollectionEquipmentName = null;
    _sampleCollectionEquipmentCommentText = null;
    _samplePreparationMethodIdentifier = null;
    _samplePreparationMethodIdentifierContext = null;
    _samplePreparationMethodName = null;
    _samplePreparationMethodQualifierTypeName = null;
    _samplePreparationMethodDescriptionText = null;
    _sampleContainerTypeName = null;
    _sampleContainerColorName = null;
    _chemicalPreservativeUsedName = null;
    _thermalPreservativeUsedName = null;
    _sampleTransportStorageDescription = null;
    _sampleTissueTaxonomicName = null;
    _sampleTissueAnatomyName = null;
    _projectIdentifiers.clear();
    _activityConductingOrganizationTexts.clear();
    super.clear();
  }
}
