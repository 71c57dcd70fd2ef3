/*
 * Turns one XML water-quality submission into database records while a SAX parser walks the file.
 * The constructor opens an Oracle connection and builds a TransactionLog plus one reusable domain
 * object per kind of record, all linked to each other. Then two lookup maps are filled.
 * startElement switches the "current" container, saving the previous one through the log before
 * clearing and reusing the shared instance. characters collects text, and endElement sends the
 * trimmed text to a setter picked by element name, plus the enclosing group or context name.
 * endDocument saves the last container and commits or rolls back, and the caller then reads
 * getProcessingReport and calls done. Errors caught inside each callback are passed to the log's
 * logError, and a WqxFatalException from logError is rethrown as SAXException.
 */
package gov.zenleza.wqx.node;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleConnection;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The SAX event handler responsible for processing XML transactions.
 * This class is called by the SAXParser when parsing an XML submission file.
 * Most element attribute and character data processing happens in this class.
 * Exceptions raised while processing are recorded in the transaction log.
 */
public class WqxSaxHandler extends DefaultHandler {
    /**
     * Name of the most recent element that became the current container in startElement; it starts
     * empty. The four sub-record elements (addresses, phones, electronic addresses, attachments)
     * never change it, so it stays "OrganizationDescription" while their children are read.
     */
    private String                _elementGroupName = "";
    /**
     * Name of the most recently opened context element, such as ActivityStartTime. It lets a
     * generic child such as Time be routed to the right setter, and the finally block of
     * endElement clears it when that context element closes.
     */
    private String                _elementContextName = "";
    /**
     * Local (unprefixed) name of the element currently being started or ended; both callbacks
     * overwrite it.
     */
    private String                _elementName = "";
    /**
     * Text gathered for the current element: startElement sets it to null, characters appends to
     * it, and endElement trims it and then resets it to "".
     */
    private String                _elementValue;
    /**
     * Scratch fields for the attribute being examined in the startElement loop; their values are
     * only meaningful during that loop.
     */
    private String                _attributeName;
    private String                _attributeValue;
    /**
     * Holds a MonitoringLocationIdentifier read inside AlternateMonitoringLocationIdentity until
     * the matching MonitoringLocationIdentifierContext arrives; the two are then paired and this
     * is reset to null.
     */
    private String                _alternateMonitoringLocationIdentifier;
    private OracleConnection      _connection;
    /**
     * Supplied by the parser through setDocumentLocator; startElement and several endElement
     * branches read line numbers from it, so it must be set before the first element event.
     */
    private Locator               _locator;
    private String                _processingReportErrorMessage;
    private String                _processingReportErrorContext;
    private String                _docPath;
    private String                _docName;
    /**
     * Maps an element local name to the SchemaComponent that receives its data; several names
     * share _organization, and "Document" maps to the transaction log itself.
     */
    private Map                   _groupElements;
    /**
     * Only the keys of this map are used (containsKey); each key is stored as its own value.
     */
    private Map                   _contextElements;
    /**
     * Query helper sharing this handler's connection; getProcessingReport uses it to fetch the
     * report after a transaction was logged.
     */
    XmlQueryPkg                   _pkgQuery;
    /**
     * Holds the submission header fields, the current container object, the error record and the
     * commit/rollback step, and every catch block reports through it.
     */
    private TransactionLog        _transactionLog;
    private Organization          _organization;
    /**
     * Organization sub-records are created anew at each matching start tag and added to the
     * organization; the matching endElement setters write to the most recently created one.
     */
    private OrgElectronicAddress  _orgElectronicAddress;
    private OrgPhone              _orgPhone;
    private OrgAddress            _orgAddress;
    private Project               _project;
    private AttachedObject        _attachedObject;
    /**
     * Unlike the sub-records, these are single instances cleared and refilled for every occurrence
     * of their group element, so each must be saved before it is cleared.
     */
    private MonitoringLocation    _monitoringLocation;
    private Activity              _activity;
    private ActivityGroup         _activityGroup;
    private Result                _result;
    private ResultDetectQuantLimit _resultDetectQuantLimit;
    private ResultLabSamplePrep    _resultLabSamplePrep;
    
    /**
     * Returns the node directory passed to the constructor, the same path that is handed to each
     * AttachedObject.
     */
    public String getAttachedFilesPath(){
        return _docPath;
    }
    
    /**
     * SAX callback that stores the locator used for line numbers.
     */
    public void setDocumentLocator(Locator locator){
        _locator = locator;
    }
    
    /**
     * Constructor to create new XML Document Handler to process an XML file of submission data.
     * All setup for processing is done in here.
     * 
     * @param docPath   String path to the WQX node directory containing the submission file
     * @param docName   String name of the submission file.
     * @param transactionId String id of the submission transaction.
     * @throws SAXException
     */
    public WqxSaxHandler(String docPath, 
                         String docName,
                         String transactionId) throws SAXException{
        // Any failure during setup is routed to the catch below: it becomes a SAXException if the
        // log could not be built, and is logged otherwise.
        try {
            //Creating the Oracle database connection for use in this object.
            _connection = Lib.getWqxConnection();

            //Assigning file info to the object's variables
            _docPath = docPath;
            _docName = docName;

            //Creating XML Packages query object and other objects for handling object processing, etc.
            _pkgQuery = new XmlQueryPkg(_connection);
            _transactionLog = new TransactionLog(_connection);
            _transactionLog.setStartTime(new Timestamp(System.currentTimeMillis()));
            _transactionLog.setTransactionId(transactionId);
            // Records the submission file name as the log comment, e.g. "FileName=sub.xml" for
            // docName "sub.xml".
            _transactionLog.setComments(new StringBuffer("FileName=").append(docName).toString());
            _transactionLog.setType(Constant.TRTYP_SUBMIT);
            // Builds the fixed object graph: project, location, activity and group point at the
            // organization, the result points at the activity, and both result details point at
            // the result. These links last for the handler's lifetime, which is why startElement
            // clears and reuses the instances instead of replacing them.
            _organization    = new Organization(_transactionLog);
            _project         = new Project(_organization);
            _monitoringLocation = new MonitoringLocation(_organization);
            _activity        = new Activity(_organization);
            _activityGroup   = new ActivityGroup(_organization);
            _result          = new Result(_activity);
            _resultDetectQuantLimit = new ResultDetectQuantLimit(_result);
            _resultLabSamplePrep    = new ResultLabSamplePrep(_result);

            //Mapping the "grouping" elements with their corresponding objects for handling in the startElement method
            _groupElements = Collections.synchronizedMap(new HashMap());
            _groupElements.put("Document", _transactionLog);
            _groupElements.put("OrganizationDelete", _organization);
            _groupElements.put("OrganizationDescription", _organization);
            _groupElements.put("Project", _project);
            _groupElements.put("MonitoringLocation", _monitoringLocation);
            _groupElements.put("Activity", _activity);
            _groupElements.put("Result",_result);
            _groupElements.put("ResultDetectionQuantitationLimit", _resultDetectQuantLimit);
            _groupElements.put("ResultLabSamplePrep", _resultLabSamplePrep);
            _groupElements.put("ActivityGroup", _activityGroup);
            // These four names map to the organization only so that the lookup in startElement
            // finds them; that method then builds a sub-record for them instead of switching the
            // current container.
            _groupElements.put("ElectronicAddress", _organization);
            _groupElements.put("Telephonic", _organization);
            _groupElements.put("OrganizationAddress", _organization);
            _groupElements.put("AttachedBinaryObject", _organization);

            //Mapping those elements whose values are dependent on a parent context, to their respective contexts
            //for setting in the corresponding objects (setters)
            _contextElements = Collections.synchronizedMap(new HashMap());
            _contextElements.put("ActivityDepthHeightMeasure", "ActivityDepthHeightMeasure");
            _contextElements.put("ActivityBottomDepthHeightMeasure", "ActivityBottomDepthHeightMeasure");
            _contextElements.put("ActivityTopDepthHeightMeasure", "ActivityTopDepthHeightMeasure");
            _contextElements.put("DetectionQuantitationLimitMeasure", "DetectionQuantitationLimitMeasure");
            _contextElements.put("ResultDepthHeightMeasure", "ResultDepthHeightMeasure");
            _contextElements.put("ResultMeasure", "ResultMeasure");
            _contextElements.put("VerticalMeasure", "VerticalMeasure");
            _contextElements.put("LabSamplePreparationMethod", "LabSamplePreparationMethod");
            _contextElements.put("SampleCollectionMethod", "SampleCollectionMethod");
            _contextElements.put("SamplePreparationMethod", "SamplePreparationMethod");
            _contextElements.put("ResultAnalyticalMethod", "ResultAnalyticalMethod");
            _contextElements.put("ActivityStartTime", "ActivityStartTime");
            _contextElements.put("ActivityEndTime", "ActivityEndTime");
            _contextElements.put("AnalysisStartTime", "AnalysisStartTime");
            _contextElements.put("AnalysisEndTime", "AnalysisEndTime");
            _contextElements.put("PreparationStartTime", "PreparationStartTime");
            _contextElements.put("PreparationEndTime", "PreparationEndTime");
            _contextElements.put("AlternateMonitoringLocationIdentity", "AlternateMonitoringLocationIdentity");
            
            // No sub-record exists until its start tag is seen.
            _orgElectronicAddress = null;
            _orgPhone = null;
            _orgAddress = null;
            _attachedObject = null;
           
        } catch (Exception e) {
            //Handle any exceptions in the processing report
            Lib.log.trace("SAX Trace: ", e);
            // Without a log there is nowhere to record the error, so it propagates and
            // construction fails; otherwise the error is logged and the handler is still returned.
            if (_transactionLog == null) {
                throw new SAXException(e);
            }
            try {
                _transactionLog.logError(e);
            } catch (WqxFatalException we){
                throw new SAXException(we);
            }
        }
    }

    /**
     * Closes the Oracle connection shared by the log and the query helper; a close failure is only
     * logged, never rethrown.
     */
    public void done(){
        try {
            if (null != _connection){
                _connection.close();
                Lib.log.debug("Oracle connection closed");
            }
        } catch (Exception e1) {
            Lib.log.error("Error trying to close Oracle connection", e1);
        }
    }

    public void startDocument() {
        Lib.log.info("SAX Parser startDocument");
    }

    /**
     * Runs after the last end tag, when no later startElement will trigger a save of the last
     * container.
     */
    public void endDocument() throws SAXException{
        try {
            Lib.log.info("SAX Parser endDocument");
            // The container opened last is saved here only when the header Operation attribute is
            // "Update-Insert" (compared ignoring case); the shared result is then cleared.
            if (null != _transactionLog && null !=_transactionLog.getCurrentObject() 
               && ("Update-Insert".equalsIgnoreCase(_transactionLog.getHeaderOperation()))){
              _transactionLog.getCurrentObject().save();
              _result.clear();
            }

            //Commit/Rollback All Changes, depending on Setting
            _transactionLog.performCommitRollback();
            // The log's end time is written only when getCount reports more than zero.
            if (_transactionLog.getCount()>0){
                _transactionLog.end(new Timestamp(System.currentTimeMillis()));
            }
        } catch (Exception e) {
            try {
                _transactionLog.logError(e);
            } catch (WqxFatalException we){
                throw new SAXException(we);
            }
        }
    }

    /**
     * Event is fired whenever a new element is found in the XML file.
     * Corresponding objects are created here if necessary.
     * Attributes of the element are handled depending on the parent element
     */
    public void startElement(String uri, String localName, String qualifiedName, Attributes attributes) throws SAXException {

        // Clears leftover text so that characters starts fresh for this element.
        _elementValue = null;
        _elementName = localName;
        
        try {
            // Captured as a string so that each new object can record where in the file it began.
            String lineNo = String.valueOf(_locator.getLineNumber());

            //Determining if the current XML element is a new object container
            SchemaComponent groupObject = (SchemaComponent)_groupElements.get(_elementName);
            // A non-null entry means this element starts a container or an organization
            // sub-record.
            if(null != groupObject){

              //Determining if the current object being processed needs to be saved to the database
              boolean saveCurrent = true;
                
                //Document and organization containers don't save the current object
              if (_elementName.equals("OrganizationDelete")|| _elementName.equals("OrganizationDescription")
                        || _elementName.equals("Document")){
                saveCurrent = false;
                if (_organization.getCount() > 0){
                    throw new SAXException("Only one organization allowed per submission file");
                 }
              }
                
                // Sub-records are attached to their parent right away and leave the current
                // container unchanged, so they are saved together with it.
                if (_elementName.equals("ElectronicAddress")){
                    _orgElectronicAddress = new OrgElectronicAddress(_organization);
                    _organization.addOrgElectronicAddress(_orgElectronicAddress);
                    _orgElectronicAddress.setLineNo(lineNo);
                } else if (_elementName.equals("Telephonic")){
                    _orgPhone = new OrgPhone(_organization);
                    _organization.addOrgPhone(_orgPhone);
                    _orgPhone.setLineNo(lineNo);
                } else if (_elementName.equals("OrganizationAddress"))  {
                    _orgAddress = new OrgAddress(_organization);
                    _organization.addOrgAddress(_orgAddress);
                    _orgAddress.setLineNo(lineNo);
                }else if (_elementName.equals("AttachedBinaryObject")){
                    // An attachment belongs to whatever object is current at that moment (for
                    // example a Project or an Activity) and is told where the submitted files are.
                    _attachedObject = new AttachedObject(_transactionLog.getCurrentObject(), _docPath);
                    _attachedObject.setLineNo(lineNo);
                    _transactionLog.getCurrentObject().addAttachedObject(_attachedObject);
                }else{
                    //Assigning the element as the current container and clearing it
                    if (saveCurrent){
                        _transactionLog.getCurrentObject().save();
                    }
                    // From here on, endElement branches on this group name, for instance to decide
                    // whether StateCode goes to the address or to the location.
                    _elementGroupName = _elementName;
                    _transactionLog.setCurrentObject(groupObject);
                    groupObject.clear();
                    groupObject.setLineNo(lineNo);
                    groupObject = null;
                }
            //Else if the element value is dependent and thus is part of a contexted element,
            //assigning the current context element name to the member variable "_elementContextName"
            }else if(_contextElements.containsKey(_elementName)){
                _elementContextName = _elementName;
            }

            //Looping through all current element attributes, setting values to corresponding object
            int numAttributes = attributes.getLength();
            if (numAttributes > 0){
                for (int i = 0; i < numAttributes; i++) {
                    _attributeValue = attributes.getValue(i).trim();
                    _attributeName = attributes.getLocalName(i);
                    
                    if(_elementGroupName.equals("Document")){
                      if (_attributeName.equals("Id")){
                          _transactionLog.setHeaderId(_attributeValue);
                      } else if (_attributeName.equals("Operation"))	{
                          _transactionLog.setHeaderOperation(_attributeValue);
                      } else if (_attributeName.equals("schemaLocation")){
                          try {
                            // Keeps the schema reference from "WQX_WQX_" to the end, e.g. "ns
                            // WQX_WQX_a.xsd" gives "WQX_WQX_a.xsd"; when the marker is absent, the
                            // header schema reference is left unset.
                            int idxSchemaRef = _attributeValue.indexOf("WQX_WQX_");
                            if (idxSchemaRef >= 0){
                              _transactionLog.setHeaderSchemaRef(_attributeValue.substring(idxSchemaRef));
                            }
                          } catch (Exception e){
                            
                          }
                      }
                    }
                }
            } 
        //In case of exception on any of the above Processing steps, append to error report
        } catch (Exception e) {
            // Errors here are recorded and parsing continues, unless logging itself reports a
            // fatal condition.
            try {
                _transactionLog.logError(e);
            } catch (WqxFatalException we){
                throw new SAXException(we);
            }
        }

    }

    /**
     * SAX may deliver one element's text in several chunks, so each chunk is appended to the
     * running value.
     */
    public void characters(char[] ch, int start, int length) throws SAXException {
        
        try {
            //Reading in element value as String, concatenate all characters if they are split in multiple events
            if (null == _elementValue){
                _elementValue = new String();
            }
            
            _elementValue += new String(ch, start, length);

        //In case of exception on any of the above Processing steps, append to error report
        } catch (Exception e) {
            try {
                _transactionLog.logError(e);
            } catch (WqxFatalException we){
                throw new SAXException(we);
            }
        }
    }

    /**
     * Each branch below handles one element name and returns, and the finally block still runs
     * after every return. The order matters: context-dependent names (MeasureValue, Time, Method*
     * and so on) are checked first, then header, organization, location, activity and result
     * fields.
     */
    public void endElement(String uri, String localName, String qualifiedName) throws SAXException{
        
        _elementName = localName;
        
        // An element with no text events, such as <Comment/>, is treated as the empty string.
        if (null != _elementValue){
            _elementValue = _elementValue.trim();
        } else {
            _elementValue = "";
        }
        
        
        try {
            
        // MeasureValue takes its meaning from the open context. For example, inside
        // ActivityTopDepthHeightMeasure it becomes the activity's top depth value. If no listed
        // context is open, the value is ignored without error, and the result's own value arrives
        // as ResultMeasureValue instead.
        if (_elementName.equals("MeasureValue")){
          if (_elementContextName.equals("ActivityDepthHeightMeasure")){
            _activity.setActivityDepthHeightMeasureValue(_elementValue);
            return;
          }
          if (_elementContextName.equals("ActivityTopDepthHeightMeasure")){
            _activity.setActivityTopDepthHeightMeasureValue(_elementValue);
            return;
          }
          if (_elementContextName.equals("ActivityBottomDepthHeightMeasure")){
            _activity.setActivityBottomDepthHeightMeasureValue(_elementValue);
            return;
          }
          if (_elementContextName.equals("DetectionQuantitationLimitMeasure")){
            _resultDetectQuantLimit.setDetectionQuantitationLimitMeasureValue(_elementValue);
            return;
          }
          if (_elementContextName.equals("ResultDepthHeightMeasure")){
            _result.setResultDepthHeightMeasureValue(_elementValue);
            return;
          }
          if (_elementContextName.equals("VerticalMeasure")){
            _monitoringLocation.setVerticalMeasureValue(_elementValue);
            return;
          }
          return;
        }
        
        // Same routing as MeasureValue, plus the ResultMeasure context, which supplies the unit
        // for ResultMeasureValue.
        if (_elementName.equals("MeasureUnitCode")){
          if (_elementContextName.equals("ActivityDepthHeightMeasure")){
            _activity.setActivityDepthHeightMeasureUnitCode(_elementValue);
            return;
          }
          if (_elementContextName.equals("ActivityTopDepthHeightMeasure")){
            _activity.setActivityTopDepthHeightMeasureUnitCode(_elementValue);
            return;
          }
          if (_elementContextName.equals("ActivityBottomDepthHeightMeasure")){
            _activity.setActivityBottomDepthHeightMeasureUnitCode(_elementValue);
            return;
          }
          if (_elementContextName.equals("DetectionQuantitationLimitMeasure")){
            _resultDetectQuantLimit.setDetectionQuantitationLimitMeasureUnitCode(_elementValue);
            return;
          }
          if (_elementContextName.equals("ResultDepthHeightMeasure")){
            _result.setResultDepthHeightMeasureUnitCode(_elementValue);
            return;
          }
          if (_elementContextName.equals("ResultMeasure")){
            _result.setResultMeasureUnitCode(_elementValue);
            return;
          }
          if (_elementContextName.equals("VerticalMeasure")){
            _monitoringLocation.setVerticalMeasureUnitCode(_elementValue);
            return;
          }
          return;
        }
        
        // Time is shared by six date-time contexts on the activity, the result analysis and the
        // lab sample preparation; the matching dates arrive as separate named elements further
        // below.
        if (_elementName.equals("Time")){
          if (_elementContextName.equals("ActivityStartTime")){
            _activity.setActivityStartTime(_elementValue);
            return;
          }
          if (_elementContextName.equals("ActivityEndTime")){
            _activity.setActivityEndTime(_elementValue);
            return;
          }
          if (_elementContextName.equals("AnalysisStartTime")){
            _result.setAnalysisStartTime(_elementValue);
            return;
          }
          if (_elementContextName.equals("AnalysisEndTime")){
            _result.setAnalysisEndTime(_elementValue);
            return;
          }
          if (_elementContextName.equals("PreparationStartTime")){
            _resultLabSamplePrep.setPreparationStartTime(_elementValue);
            return;
          }
          if (_elementContextName.equals("PreparationEndTime")){
            _resultLabSamplePrep.setPreparationEndTime(_elementValue);
            return;
          }
          return;
        }
        
        // The time zone follows the same six contexts as Time.
        if (_elementName.equals("TimeZoneCode")){
          if (_elementContextName.equals("ActivityStartTime")){
            _activity.setActivityStartTimeZoneCode(_elementValue);
            return;
          }
          if (_elementContextName.equals("ActivityEndTime")){
            _activity.setActivityEndTimeZoneCode(_elementValue);
            return;
          }
          if (_elementContextName.equals("AnalysisStartTime")){
            _result.setAnalysisStartTimeZoneCode(_elementValue);
            return;
          }
          if (_elementContextName.equals("AnalysisEndTime")){
            _result.setAnalysisEndTimeZoneCode(_elementValue);
            return;
          }
          if (_elementContextName.equals("PreparationStartTime")){
            _resultLabSamplePrep.setPreparationStartTimeZoneCode(_elementValue);
            return;
          }
          if (_elementContextName.equals("PreparationEndTime")){
            _resultLabSamplePrep.setPreparationEndTimeZoneCode(_elementValue);
            return;
          }
          return;
        }
        
        // The four method contexts each accept identifier, identifier context, name, qualifier
        // type and description children, routed the same way in the next several blocks.
        if (_elementName.equals("MethodIdentifier")){
          if (_elementContextName.equals("LabSamplePreparationMethod")){
            _resultLabSamplePrep.setLabSamplePreparationMethodIdentifier(_elementValue);
            return;
          }
          if (_elementContextName.equals("SampleCollectionMethod")){
            _activity.setSampleCollectionMethodIdentifier(_elementValue);
            return;
          }
          if (_elementContextName.equals("SamplePreparationMethod")){
            _activity.setSamplePreparationMethodIdentifier(_elementValue);
            return;
          }
          if (_elementContextName.equals("ResultAnalyticalMethod")){
            _result.setResultAnalyticalMethodIdentifier(_elementValue);
            return;
          }
          return;
        }
        
        if (_elementName.equals("MethodIdentifierContext")){
          if (_elementContextName.equals("LabSamplePreparationMethod")){
            _resultLabSamplePrep.setLabSamplePreparationMethodIdentifierContext(_elementValue);
            return;
          }
          if (_elementContextName.equals("SampleCollectionMethod")){
            _activity.setSampleCollectionMethodIdentifierContext(_elementValue);
            return;
          }
          if (_elementContextName.equals("SamplePreparationMethod")){
            _activity.setSamplePreparationMethodIdentifierContext(_elementValue);
            return;
          }
          if (_elementContextName.equals("ResultAnalyticalMethod")){
            _result.setResultAnalyticalMethodIdentifierContext(_elementValue);
            return;
          }
          return;
        }
        
        if (_elementName.equals("MethodName")){
          if (_elementContextName.equals("LabSamplePreparationMethod")){
            _resultLabSamplePrep.setLabSamplePreparationMethodName(_elementValue);
            return;
          }
          if (_elementContextName.equals("SampleCollectionMethod")){
            _activity.setSampleCollectionMethodName(_elementValue);
            return;
          }
          if (_elementContextName.equals("SamplePreparationMethod")){
            _activity.setSamplePreparationMethodName(_elementValue);
            return;
          }
          if (_elementContextName.equals("ResultAnalyticalMethod")){
            _result.setResultAnalyticalMethodName(_elementValue);
            return;
          }
          return;
        }
    
        if (_elementName.equals("MethodQualifierTypeName")){
          if (_elementContextName.equals("LabSamplePreparationMethod")){
            _resultLabSamplePrep.setLabSamplePreparationMethodQualifierTypeName(_elementValue);
            return;
          }
          if (_elementContextName.equals("SampleCollectionMethod")){
            _activity.setSampleCollectionMethodQualifierTypeName(_elementValue);
            return;
          }
          if (_elementContextName.equals("SamplePreparationMethod")){
            _activity.setSamplePreparationMethodQualifierTypeName(_elementValue);
            return;
          }
          if (_elementContextName.equals("ResultAnalyticalMethod")){
            _result.setResultAnalyticalMethodQualifierTypeName(_elementValue);
            return;
          }
          return;
        }
        
        if (_elementName.equals("MethodDescriptionText")){
          if (_elementContextName.equals("LabSamplePreparationMethod")){
            _resultLabSamplePrep.setLabSamplePreparationMethodDescriptionText(_elementValue);
            return;
          }
          if (_elementContextName.equals("SampleCollectionMethod")){
            _activity.setSampleCollectionMethodDescriptionText(_elementValue);
            return;
          }
          if (_elementContextName.equals("SamplePreparationMethod")){
            _activity.setSamplePreparationMethodDescriptionText(_elementValue);
            return;
          }
          if (_elementContextName.equals("ResultAnalyticalMethod")){
            _result.setResultAnalyticalMethodDescriptionText(_elementValue);
            return;
          }
          return;
        }

     	if (_elementName.equals("Author")){
			_transactionLog.setHeaderAuthor(_elementValue);
			return;
		}

		// The Organization header text is stored only while no header operation has been set.
		if (_elementName.equals("Organization")) {
			if (null == _transactionLog.getHeaderOperation()){
				_transactionLog.setHeaderOrganization(_elementValue);
			}
			return;
		}

		if (_elementName.equals("ResultMeasureValue")){
			_result.setResultMeasureValue(_elementValue);
			return;
		}

		if (_elementName.equals("Title")){
			_transactionLog.setHeaderTitle(_elementValue);
			return;
		}

		if (_elementName.equals("CreationTime")){
			_transactionLog.setHeaderCreationTime(_elementValue);
			return;
		}

		// DataService, and below Sensitivity and Property, are accepted and ignored so that they
		// do not reach the unhandled-element error at the end.
		if (_elementName.equals("DataService")){
			return;
		}

		if (_elementName.equals("Comment")){
			_transactionLog.setHeaderComment(_elementValue);
			return;
		}

		if (_elementName.equals("ContactInfo")){
            _transactionLog.setHeaderContactInfo(_elementValue);
            return;
		}

        // Notification text is stored on the log via setUserNaasId.
        if (_elementName.equals("Notification")){
            _transactionLog.setUserNaasId(_elementValue);
            return;
        }

        if (_elementName.equals("Sensitivity") || _elementName.equals("Property")){
			return;
		}

		if (_elementName.equals("OrganizationIdentifier")) {
			_organization.setOrganizationIdentifier(_elementValue);
			return;
		}

		if (_elementName.equals("OrganizationFormalName")){
			_organization.setOrganizationFormalName(_elementValue);
			return;
		}

		if (_elementName.equals("OrganizationDescriptionText")) {
			_organization.setOrganizationDescriptionText(_elementValue);
			return;
		}

		// Writes to the electronic address created by the most recent ElectronicAddress start tag;
		// the phone and address fields below depend on their own start tags in the same way.
		if (_elementName.equals("ElectronicAddressText")){
			_orgElectronicAddress.setElectronicAddressText(_elementValue);
			return;
		}

		if (_elementName.equals("ElectronicAddressTypeName")){
			_orgElectronicAddress.setElectronicAddressTypeName(_elementValue);
			return;
		}

		if (_elementName.equals("TelephoneNumberText")){
			_orgPhone.setTelephoneNumberText(_elementValue);
			return;
		}

		if (_elementName.equals("TelephoneNumberTypeName")){
			_orgPhone.setTelephoneNumberTypeName(_elementValue);
			return;
		}
		
		if (_elementName.equals("TelephoneExtensionNumberText")){
			_orgPhone.setTelephoneExtensionNumberText(_elementValue);
			return;
		}

		if (_elementName.equals("AddressTypeName")) {
			_orgAddress.setAddressTypeName(_elementValue);
			return;
		}

		if (_elementName.equals("AddressText")){
			_orgAddress.setAddressText(_elementValue);
			return;
		}

		if (_elementName.equals("SupplementalAddressText")){
			_orgAddress.setSupplementalAddressText(_elementValue);
			return;
			}

		if (_elementName.equals("LocalityName")) {
			_orgAddress.setLocalityName(_elementValue);
			return;
		}

		// StateCode, CountryCode and CountyCode go to the organization address inside
		// OrganizationDescription, and to the monitoring location in any other group.
		if (_elementName.equals("StateCode")) {
			if (_elementGroupName.equals("OrganizationDescription")){
              _orgAddress.setStateCode(_elementValue);
			} else {
              _monitoringLocation.setStateCode(_elementValue);
			}
			return;
		}

		if (_elementName.equals("PostalCode")){
			_orgAddress.setPostalCode(_elementValue);
			return;
		}

		if (_elementName.equals("CountryCode")){
			if (_elementGroupName.equals("OrganizationDescription")){
			 _orgAddress.setCountryCode(_elementValue);
			} else {
			 _monitoringLocation.setCountryCode(_elementValue);
			}
			return;
		}

		if (_elementName.equals("CountyCode")){
			if (_elementGroupName.equals("OrganizationDescription")){
			 _orgAddress.setCountyCode(_elementValue);
			} else {
			_monitoringLocation.setCountyCode(_elementValue);
			}
			return;
		}

		if (_elementName.equals("TribalCode")){
			_organization.setTribalCode(_elementValue);
			return;
		}

		// ProjectIdentifier has three meanings. Under OrganizationDelete it requests deletion,
		// after recording the current line on the organization. Under Activity it adds a project
		// reference, which may repeat. Anywhere else it identifies the project being described.
		if (_elementName.equals("ProjectIdentifier")) {
			if (_elementGroupName.equals("OrganizationDelete")){
				_organization.setLineNo(String.valueOf(_locator.getLineNumber()));
			    _organization.deleteProject(_elementValue);
			} else if (_elementGroupName.equals("Activity")){
			    _activity.addProjectIdentifier(_elementValue);
			} else{
			    _project.setProjectIdentifier(_elementValue);
			}
			return;
		}

		if (_elementName.equals("ProjectName")){
			_project.setProjectName(_elementValue);
			return;
		}

		if (_elementName.equals("ProjectDescriptionText")) {
			_project.setProjectDescriptionText(_elementValue);
			return;
		}

		if (_elementName.equals("BinaryObjectFileName")) {
			_attachedObject.setBinaryObjectFileName(_elementValue);
			return;
		}

		if (_elementName.equals("BinaryObjectFileTypeCode")){
			_attachedObject.setBinaryObjectFileTypeCode(_elementValue);
			return;
		}

		// Within a MonitoringLocation, the identifier is either the main one or, inside
		// AlternateMonitoringLocationIdentity, an alternate that is held until its context
		// arrives.
		if (_elementName.equals("MonitoringLocationIdentifier")) {
			if (_elementGroupName.equals("OrganizationDelete")){
				_organization.setLineNo(String.valueOf(_locator.getLineNumber()));
			    _organization.deleteMonitoringLocation(_elementValue);
			} else if (_elementGroupName.equals("Activity")){
			    _activity.setMonitoringLocationIdentifier(_elementValue);
			} else{
              if (_elementContextName.equals("AlternateMonitoringLocationIdentity")){
                _alternateMonitoringLocationIdentifier = _elementValue;
              } else {
			    _monitoringLocation.setMonitoringLocationIdentifier(_elementValue);
              }
			}
			return;
		}

		// Pairs the held alternate identifier with this context value, e.g. identifier "A1"
		// followed by context "X" gives addAlternateIdentifier("A1", "X"), then clears the holder
		// for the next pair.
		if (_elementName.equals("MonitoringLocationIdentifierContext")) {
		  _monitoringLocation.addAlternateIdentifier(_alternateMonitoringLocationIdentifier, _elementValue);
		  _alternateMonitoringLocationIdentifier = null;
		  return;
		}

		if (_elementName.equals("MonitoringLocationName")) {
			_monitoringLocation.setMonitoringLocationName(_elementValue);
			return;
		}

		if (_elementName.equals("MonitoringLocationTypeName")) {
			_monitoringLocation.setMonitoringLocationTypeName(_elementValue);
			return;
		}

		if (_elementName.equals("MonitoringLocationDescriptionText")) {
			_monitoringLocation.setMonitoringLocationDescriptionText(_elementValue);
			return;
		}

		// The geographic fields below go to the monitoring location only in that group; in any
		// other group, such as Activity, they go to the activity.
		if (_elementName.equals("LatitudeMeasure")) {
			if (_elementGroupName.equals("MonitoringLocation")){
			    _monitoringLocation.setLatitudeMeasure(_elementValue);
			} else {
				_activity.setLatitudeMeasure(_elementValue);
			}
			return;
		}

		if (_elementName.equals("LongitudeMeasure")){
			if (_elementGroupName.equals("MonitoringLocation")){
			  _monitoringLocation.setLongitudeMeasure(_elementValue);
			} else {
			  _activity.setLongitudeMeasure(_elementValue);
			}
			return;
		}

		if (_elementName.equals("SourceMapScaleNumeric")){
			if (_elementGroupName.equals("MonitoringLocation")){
			  _monitoringLocation.setSourceMapScaleNumeric(_elementValue);
			} else {
			  _activity.setSourceMapScaleNumeric(_elementValue);
			}
			return;
		}

		if (_elementName.equals("HorizontalCollectionMethodName")){
			if (_elementGroupName.equals("MonitoringLocation")){
			 _monitoringLocation.setHorizontalCollectionMethodName(_elementValue);
			} else {
			  _activity.setHorizontalCollectionMethodName(_elementValue);
			}
			return;
		}

		if (_elementName.equals("HorizontalCoordinateReferenceSystemDatumName")) {
			if (_elementGroupName.equals("MonitoringLocation")){
			_monitoringLocation.setHorizontalCoordinateReferenceSystemDatumName(_elementValue);
			} else {
			  _activity.setHorizontalCoordinateReferenceSystemDatumName(_elementValue);
			}
			return;
		}

		if (_elementName.equals("VerticalCollectionMethodName")) {
			_monitoringLocation.setVerticalCollectionMethodName(_elementValue);
			return;
		}

		if (_elementName.equals("VerticalCoordinateReferenceSystemDatumName")){
			_monitoringLocation.setVerticalCoordinateReferenceSystemDatumName(_elementValue);
			return;
		}

		// ActivityIdentifier deletes an activity under OrganizationDelete, adds a member under
		// ActivityGroup, and otherwise identifies the current activity.
		if (_elementName.equals("ActivityIdentifier")) {
			if (_elementGroupName.equals("OrganizationDelete")){
				_organization.setLineNo(String.valueOf(_locator.getLineNumber()));
		          _organization.deleteActivity(_elementValue);
		    } else if (_elementGroupName.equals("ActivityGroup")){
			  _activityGroup.addActivityIdentifier(_elementValue);
			} else{
		      _activity.setActivityIdentifier(_elementValue);
		    }
			return;
		}

		if (_elementName.equals("ActivityTypeCode")) {
			_activity.setActivityTypeCode(_elementValue);
			return;
		}

		if (_elementName.equals("ActivityMediaName")) {
			_activity.setActivityMediaName(_elementValue);
			return;
		}

		if (_elementName.equals("ActivityMediaSubdivisionName")) {
			_activity.setActivityMediaSubdivisionName(_elementValue);
			return;
		}

		if (_elementName.equals("ActivityStartDate")) {
			_activity.setActivityStartDate(_elementValue);
			return;
		}

		if (_elementName.equals("ActivityEndDate")) {
			_activity.setActivityEndDate(_elementValue);
			return;
		}

		if (_elementName.equals("ActivityDepthAltitudeReferencePointText")){
			_activity.setActivityDepthAltitudeReferencePointText(_elementValue);
			return;
		}

		// Conducting organizations are added rather than set, so one activity can list several.
		if (_elementName.equals("ActivityConductingOrganizationText")) {
			_activity.addActivityConductingOrganizationText(_elementValue);
			return;
		}

		if (_elementName.equals("ActivityCommentText")) {
			_activity.setActivityCommentText(_elementValue);
			return;
		}

		if (_elementName.equals("SampleTissueTaxonomicName")){
			_activity.setSampleTissueTaxonomicName(_elementValue);
			return;
		}

		if (_elementName.equals("SampleTissueAnatomyName")) {
			_activity.setSampleTissueAnatomyName(_elementValue);
			return;
		}

		if (_elementName.equals("SampleCollectionEquipmentName")) {
			_activity.setSampleCollectionEquipmentName(_elementValue);
			return;
		}

		if (_elementName.equals("SampleContainerTypeName")){
			_activity.setSampleContainerTypeName(_elementValue);
			return;
		}

		if (_elementName.equals("SampleContainerColorName")) {
			_activity.setSampleContainerColorName(_elementValue);
			return;
		}

		if (_elementName.equals("ChemicalPreservativeUsedName")) {
			_activity.setChemicalPreservativeUsedName(_elementValue);
			return;
		}

		if (_elementName.equals("ThermalPreservativeUsedName")) {
			_activity.setThermalPreservativeUsedName(_elementValue);
			return;
		}

		if (_elementName.equals("SampleTransportStorageDescription")) {
			_activity.setSampleTransportStorageDescription(_elementValue);
			return;
		}

        if (_elementName.equals("DataLoggerLineName")) {
			_result.setDataLoggerLineName(_elementValue);
			return;
		}

		if (_elementName.equals("ResultDetectionConditionText")) {
			_result.setResultDetectionConditionText(_elementValue);
			return;
		}

		if (_elementName.equals("CharacteristicName")){
			_result.setCharacteristicName(_elementValue);
			return;
		}

		if (_elementName.equals("ResultSampleFractionText")) {
			_result.setResultSampleFractionText(_elementValue);
			return;
		}

		if (_elementName.equals("ResultStatusIdentifier")){
			_result.setResultStatusIdentifier(_elementValue);
			return;
		}

		if (_elementName.equals("StatisticalBaseCode")) {
			_result.setStatisticalBaseCode(_elementValue);
			return;
		}

		if (_elementName.equals("ResultValueTypeName")) {
			_result.setResultValueTypeName(_elementValue);
			return;
		}

		if (_elementName.equals("ResultWeightBasisText")) {
			_result.setResultWeightBasisText(_elementValue);
			return;
		}

		if (_elementName.equals("ResultTimeBasisText")) {
			_result.setResultTimeBasisText(_elementValue);
			return;
		}

		if (_elementName.equals("ResultTemperatureBasisText")) {
			_result.setResultTemperatureBasisText(_elementValue);
			return;
		}

		if (_elementName.equals("ResultParticleSizeBasisText")) {
			_result.setResultParticleSizeBasisText(_elementValue);
			return;
		}

		if (_elementName.equals("PrecisionValue")) {
			_result.setPrecisionValue(_elementValue);
			return;
		}

		if (_elementName.equals("BiasValue")) {
			_result.setBiasValue(_elementValue);
			return;
		}

		if (_elementName.equals("ResultCommentText")) {
			_result.setResultCommentText(_elementValue);
			return;
		}

		if (_elementName.equals("LaboratoryName")) {
			_result.setLaboratoryName(_elementValue);
			return;
		}

		if (_elementName.equals("AnalysisStartDate")) {
			_result.setAnalysisStartDate(_elementValue);
			return;
		}

		if (_elementName.equals("AnalysisEndDate")) {
			_result.setAnalysisEndDate(_elementValue);
			return;
		}

		if (_elementName.equals("ResultLaboratoryCommentCode")) {
			_result.setResultLaboratoryCommentCode(_elementValue);
			return;
		}

		if (_elementName.equals("DetectionQuantitationLimitTypeName")) {
			_resultDetectQuantLimit.setDetectionQuantitationLimitTypeName(_elementValue);
			return;
		}

		if (_elementName.equals("PreparationStartDate")) {
			_resultLabSamplePrep.setPreparationStartDate(_elementValue);
			return;
		}

		if (_elementName.equals("PreparationEndDate")) {
			_resultLabSamplePrep.setPreparationEndDate(_elementValue);
			return;
		}

		// ActivityGroupIdentifier deletes a group under OrganizationDelete and otherwise names the
		// current activity group.
		if (_elementName.equals("ActivityGroupIdentifier")) {
			if (_elementGroupName.equals("OrganizationDelete")){
				_organization.setLineNo(String.valueOf(_locator.getLineNumber()));
		          _organization.deleteActivityGroup(_elementValue);
		    } else{
		      _activityGroup.setActivityGroupIdentifier(_elementValue);
		    }
			return;
		}

        if (_elementName.equals("HUCEightDigitCode")) {
            _monitoringLocation.setHucEightDigitCode(_elementValue);
            return;
        }
        
        if (_elementName.equals("HUCTwelveDigitCode")) {
            _monitoringLocation.setHucTwelveDigitCode(_elementValue);
            return;
        }
 
        if (_elementName.equals("TribalLandIndicator")) {
          _monitoringLocation.setTribalLandIndicator(_elementValue);
          return;
        }
        
        if (_elementName.equals("TribalLandName")) {
            _monitoringLocation.setTribalLandName(_elementValue);
            return;
          }
        
        if (_elementName.equals("ActivityRelativeDepthName")) {
            _activity.setActivityRelativeDepthName(_elementValue);
            return;
        }
        
        if (_elementName.equals("SampleCollectionEquipmentCommentText")) {
            _activity.setSampleCollectionEquipmentCommentText(_elementValue);
            return;
        }
        
        // MeasureQualifierCode is always stored on the result, with no context check.
        if (_elementName.equals("MeasureQualifierCode")) {
            _result.setResultMeasureQualifierCode(_elementValue);
            return;
        }
        
        if (_elementName.equals("ConfidenceIntervalValue")) {
            _result.setConfidenceIntervalValue(_elementValue);
            return;
        }
        
        if (_elementName.equals("UpperConfidenceLimitValue")) {
            _result.setUpperConfidenceLimitValue(_elementValue);
            return;
        }
        
        if (_elementName.equals("LowerConfidenceLimitValue")) {
            _result.setLowerConfidenceLimitValue(_elementValue);
            return;
        }
        
        if (_elementName.equals("ResultDepthAltitudeReferencePointText")) {
            _result.setResultDepthAltitudeReferencePointText(_elementValue);
            return;
        }
        
        if (_elementName.equals("ActivityGroupName")) {
            _activityGroup.setActivityGroupName(_elementValue);
            return;
        }
        
        if (_elementName.equals("ActivityGroupTypeCode")) {
            _activityGroup.setActivityGroupTypeCode(_elementValue);
            return;
        }
        
		// Reached only by names no branch handled. Container elements pass because text before
		// their first child is discarded at each child's start tag, leaving only whitespace that
		// trims to empty. An unknown element with real text raises an error, which the catch below
		// records.
		if (_elementValue.trim().length() > 0){
			 throw new SAXException(new StringBuffer("Element '").append(_elementName).append("' not handled in Parser.").toString());
		}
        } catch (Exception e) {
            try {
                _transactionLog.logError(e);
            } catch (WqxFatalException we){
                throw new SAXException(we);
            }
        } finally {       
            _elementValue = "";
            if (_contextElements.containsKey(_elementName)){
                _elementContextName = "";
            }
        }
    }

    /**
     * When the log reports a count above zero, the report is fetched from the database with the
     * log's uid and the literal "1.00". Otherwise a "Failed" Submit notification is built from the
     * fatal error. When no log exists, WqxException is thrown.
     */
    public String getProcessingReport() throws WqxException, SQLException{
        if (null != _transactionLog){
            if (_transactionLog.getCount() > 0){
                return _pkgQuery.getProcessingReport(_transactionLog.getUid(), "1.00");
            }
            Exception e = _transactionLog.getFatalException();
            String errorMessage;
            if (null != e){
                errorMessage = e.getMessage();
                if (null != e.getCause()){
                    // Appends the cause's message, e.g. message "Bad file" with cause "missing"
                    // gives "Bad file. Cause: missing".
                    errorMessage += ". Cause: " + e.getCause().getMessage();
                }
            }else{
                // Used when the log holds no fatal exception to explain the failure.
                errorMessage = "Unrecoverable Error in WQX Node Software.  Contact CDX Help Desk.";
            }
            return Lib.getNotifyXML("Failed", "Submit", new Timestamp(System.currentTimeMillis()), _transactionLog.getTransactionId(),errorMessage);
        } else {
            throw new WqxException("Fatal Error trying to create processing report", null);
        }
    }
}
