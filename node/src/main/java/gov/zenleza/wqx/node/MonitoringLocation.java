/*
 * Collects one monitoring location through its setters, then in save writes it with one
 * monitoring_location_pkg.save_row call, one add_alternate_id call per alternate identifier, and a
 * removal of the location's attached objects. Names and codes are turned into uids by the
 * LookupTblPkg only when save runs. The parent organization's uid is also read then, not when the
 * location is built.
 */
package gov.zenleza.wqx.node;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a monitoring location of the organization (<code>monitoring_location</code>),
 * with its alternate identifiers and attached objects.
 */
public class MonitoringLocation extends SchemaComponent {
  /**
   * Holds the prepared save_row and add_alternate_id statements; stays null if the constructor
   * fails to prepare them.
   */
  private MonitoringLocationPkg _pkg;
  private String _monitoringLocationIdentifier;
  private String _monitoringLocationName;
  private String _monitoringLocationTypeName;
  private String _monitoringLocationDescriptionText;
  private String _hucEightDigitCode;
  private String _hucTwelveDigitCode;
  private String _tribalLandIndicator;
  private String _tribalLandName;
  private String _latitudeMeasure;
  private String _longitudeMeasure;
  private String _sourceMapScaleNumeric;
  private String _horizontalCollectionMethodName;
  private String _horizontalCoordinateReferenceSystemDatumName;
  private String _verticalMeasureValue;
  private String _verticalMeasureUnitCode;
  private String _verticalCollectionMethodName;
  private String _verticalCoordinateReferenceSystemDatumName;
  private String _countryCode;
  private String _stateCode;
  private String _countyCode;
  /** Alternate identifiers and, at the same index, their contexts */
  private List _alternateIdentifiers = new ArrayList();
  private List _alternateIdentifierContexts = new ArrayList();

  public MonitoringLocation(Organization parent) throws WqxFatalException {
    super(parent);
    try {
      // clear() runs before _pkg is assigned, so it must not use the package.
      clear();
      _pkg = new MonitoringLocationPkg(_connection);
    } catch (Exception ex) {
      // A failure to prepare the statements is logged, not thrown, leaving _pkg null; a later save
      // then fails inside its own try, and that error is logged too.
      _transactionLog.logError(ex);
    }
  }

  /**
   * Each setter stores what setValue returns for the raw value.
   */
  public void setMonitoringLocationIdentifier(String value) throws WqxFatalException {
    _monitoringLocationIdentifier = setValue(value);
  }

  public void setMonitoringLocationName(String value) throws WqxFatalException {
    _monitoringLocationName = setValue(value);
  }

  public void setMonitoringLocationTypeName(String value) throws WqxFatalException {
    _monitoringLocationTypeName = setValue(value);
  }

  public void setMonitoringLocationDescriptionText(String value) throws WqxFatalException {
    _monitoringLocationDescriptionText = setValue(value);
  }

  public void setHucEightDigitCode(String value) throws WqxFatalException {
    _hucEightDigitCode = setValue(value);
  }

  public void setHucTwelveDigitCode(String value) throws WqxFatalException {
    _hucTwelveDigitCode = setValue(value);
  }

  public void setTribalLandIndicator(String value) throws WqxFatalException {
    _tribalLandIndicator = setValue(value);
  }

  public void setTribalLandName(String value) throws WqxFatalException {
    _tribalLandName = setValue(value);
  }

  public void setLatitudeMeasure(String value) throws WqxFatalException {
    _latitudeMeasure = setValue(value);
  }

  public void setLongitudeMeasure(String value) throws WqxFatalException {
    _longitudeMeasure = setValue(value);
  }

  public void setSourceMapScaleNumeric(String value) throws WqxFatalException {
    _sourceMapScaleNumeric = setValue(value);
  }

  public void setHorizontalCollectionMethodName(String value) throws WqxFatalException {
    _horizontalCollectionMethodName = setValue(value);
  }

  public void setHorizontalCoordinateReferenceSystemDatumName(String value) throws WqxFatalException {
    _horizontalCoordinateReferenceSystemDatumName = setValue(value);
  }

  public void setVerticalMeasureValue(String value) throws WqxFatalException {
    _verticalMeasureValue = setValue(value);
  }

  public void setVerticalMeasureUnitCode(String value) throws WqxFatalException {
    _verticalMeasureUnitCode = setValue(value);
  }

  public void setVerticalCollectionMethodName(String value) throws WqxFatalException {
    _verticalCollectionMethodName = setValue(value);
  }

  public void setVerticalCoordinateReferenceSystemDatumName(String value) throws WqxFatalException {
    _verticalCoordinateReferenceSystemDatumName = setValue(value);
  }

  public void setCountryCode(String value) throws WqxFatalException {
    _countryCode = setValue(value);
  }

  public void setStateCode(String value) throws WqxFatalException {
    _stateCode = setValue(value);
  }

  public void setCountyCode(String value) throws WqxFatalException {
    _countyCode = setValue(value);
  }

  /**
   * The two lists stay parallel, so an identifier and its context share an index. Only the
   * identifier passes through setValue; the context is kept as given. Duplicates are kept, and
   * each one is sent.
   */
  public void addAlternateIdentifier(String identifier, String identifierContext) throws WqxFatalException {
    _alternateIdentifiers.add(setValue(identifier));
    _alternateIdentifierContexts.add(identifierContext);
  }

  /**
   * Inserts or updates the monitoring location; the document's alternate identifiers and attached
   * objects replace the earlier ones.
   */
  public void save() throws Exception {
    try {
      if (_dirty) {
        LookupTblPkg lookup = getLookupTblPkg();
        // The state uid is looked up once because it is both a save_row argument and the third
        // argument of the county lookup.
        String stUid = lookup.getStUid(_context, _stateCode);
        // The 22 values match the 22 prepared placeholders and bind to placeholders 2 to 23, from
        // the context and parent uid through the country, state and county uids. The uid returned
        // here is what the calls below reference.
        _uid = _pkg.saveRow(new Object[] {_context, getParent().getUid(), _monitoringLocationIdentifier, _monitoringLocationName,
            lookup.getMltypUid(_context, _monitoringLocationTypeName), _monitoringLocationDescriptionText, _hucEightDigitCode,
            _hucTwelveDigitCode, _tribalLandIndicator, _tribalLandName, _latitudeMeasure, _longitudeMeasure,
            _sourceMapScaleNumeric, lookup.getHcmthUid(_context, _horizontalCollectionMethodName),
            lookup.getHrdatUid(_context, _horizontalCoordinateReferenceSystemDatumName), _verticalMeasureValue,
            lookup.getMsuntUid(_context, _verticalMeasureUnitCode), lookup.getVcmthUid(_context, _verticalCollectionMethodName),
            lookup.getVrdatUid(_context, _verticalCoordinateReferenceSystemDatumName), lookup.getCntryUid(_context, _countryCode),
            stUid, lookup.getCntyUid(_context, _countyCode, stUid)});
        // With empty lists, no add_alternate_id call is made.
        for (int i = 0; i < _alternateIdentifiers.size(); i++) {
          // Four values for the four placeholders are passed: context, location uid, identifier
          // and its context. The result is not kept.
          _pkg.addAlternateId(new Object[] {_context, _uid, _alternateIdentifiers.get(i), _alternateIdentifierContexts.get(i)});
        }
        // Reached only after the row and its alternate identifiers were written without error.
        new AttachedObject(this, null).deleteAllForParent();
      }
    } catch (Exception ex) {
      // A failure in any lookup or call skips the rest of this branch and is logged instead of
      // thrown. For example, a failed save_row means no alternate identifiers are sent.
      _transactionLog.logError(ex);
    } finally {
      // super.save() runs whether or not the row was written or an error was logged.
      super.save();
    }
  }

  /**
   * save never empties the identifier lists, so without clear() they would be sent again on the
   * next save.
   */
  public void clear() throws WqxFatalException {
    _monitoringLocationIdentifier = null;
    _monitoringLocationName = null;
    _monitoringLocationTypeName = null;
    _monitoringLocationDescriptionText = null;
    _hucEightDigitCode = null;
    _hucTwelveDigitCode = null;
    _tribalLandIndicator = null;
    _tribalLandName = null;
    _latitudeMeasure = null;
    _longitudeMeasure = null;
    _sourceMapScaleNumeric = null;
    _horizontalCollectionMethodName = null;
    _horizontalCoordinateReferenceSystemDatumName = null;
    _verticalMeasureValue = null;
    _verticalMeasureUnitCode = null;
    _verticalCollectionMethodName = null;
    _verticalCoordinateReferenceSystemDatumName = null;
    _countryCode = null;
    _stateCode = null;
    _countyCode = null;
    _alternateIdentifiers.clear();
    _alternateIdentifierContexts.clear();
    super.clear();
  }
}
