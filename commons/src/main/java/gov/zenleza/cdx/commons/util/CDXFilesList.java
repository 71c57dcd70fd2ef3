package gov.zenleza.cdx.commons.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The content of a folder as <code>FileManager</code> lists it: its path,
 * its sub folders and its files, each as <code>java.io.File</code> in the
 * order they were handed in.
 */
public class CDXFilesList {

	private String path;

	private List directories;

	private List files;

	public CDXFilesList(String path, Collection directories, Collection files) {
		this.path = path;
		this.directories = new ArrayList(directories);
		this.files = new ArrayList(files);
	}

	public String getPath() {
		return path;
	}

	public List getDirectories() {
		return directories;
	}

	public List getFiles() {
		return files;
	}
}
