/*
 * Holds a document's Header values as plain strings, with times and other formats left unparsed.
 * HeaderDigester fills it through the setters and the two add methods.
 */
package gov.zenleza.cdx.model.header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields of an Exchange Network Header: who sent the document, what it is and whom to notify.
 */
public class HeaderVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String author;

	private String organization;

	private String title;

	private String creationTime;

	private String comment;

	private String dataService;

	private String contactInfo;

	/**
	 * Starts empty and is never replaced, so it is never null. Each add appends, keeping order and
	 * duplicates.
	 */
	private List notifications = new ArrayList();

	private String sensitivity;

	/**
	 * Also starts empty. It keeps one value per name, the last one added, in no particular order.
	 */
	private Map properties = new HashMap();

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDataService() {
		return dataService;
	}

	public void setDataService(String dataService) {
		this.dataService = dataService;
	}

	public String getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}

	/**
	 * Returns the list held here, not a copy, so a caller's changes show in this object.
	 */
	public List getNotifications() {
		return notifications;
	}

	public void addNotification(String notification) {
		notifications.add(notification);
	}

	public String getSensitivity() {
		return sensitivity;
	}

	public void setSensitivity(String sensitivity) {
		this.sensitivity = sensitivity;
	}

	/**
	 * Likewise returns the map held here.
	 */
	public Map getProperties() {
		return properties;
	}

	public void addProperty(String name, String value) {
		properties.put(name, value);
	}
}
