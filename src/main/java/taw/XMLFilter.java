/*
 * Filtro del selector de archivos que acepta carpetas y archivos .xml.
 */
package taw;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class XMLFilter extends FileFilter {

	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		return f.getName().toLowerCase().endsWith(".xml");
	}

	public String getDescription() {
		return TAWMain.rb.getString("Filtro.XML");
	}
}
