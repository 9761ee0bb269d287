/*
 * Filtro del selector de archivos que sólo acepta carpetas.
 */
package taw;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DirectorioFilter extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory();
	}

	public String getDescription() {
		return TAWMain.rb.getString("Filtro.Directorio");
	}
}
