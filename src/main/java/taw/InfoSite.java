/*
 * Datos de una página analizada, una fila de la tabla del analizador: su URL, el fichero temporal
 * con su código fuente, la tabla de problemas (prioridad -> código -> Vector de Problema) y el
 * número de problemas por prioridad. Se guarda en los proyectos .taw junto con el texto del código
 * fuente, de modo que al leerse se vuelve a crear el fichero temporal en informes/ y se pueden
 * hacer informes aunque los temporales de la sesión anterior ya no existan.
 */
package taw;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.Hashtable;

public class InfoSite implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Prioridades en el orden de las columnas y de los informes */
	static final String [] PRIORIDADES = {"1A","1M","2A","2M","3A","3M"};

	public String url;
	/** Fichero temporal con el código fuente; se rehace al leer el objeto */
	public transient File source;

	/** Contenido del código fuente, guardado para rehacer el fichero temporal */
	private byte [] contenidoSource;
	private Hashtable problemas;
	private Hashtable numeroProblemas = new Hashtable();
	private transient File informe;
	private transient RevisionManual revisionManual;

	/**
	 * @param url dirección de la página
	 * @param source fichero temporal con el código fuente (puede ser null)
	 * @param problemas tabla prioridad -> código -> Vector de Problema (puede ser null)
	 */
	public InfoSite(String url, File source, Hashtable problemas) {
		this.url = url;
		this.source = source;
		this.problemas = (problemas == null) ? new Hashtable() : problemas;
		if (source != null && source.exists()) {
			try {
				contenidoSource = Files.readAllBytes(source.toPath());
			} catch (IOException ioe) {
				contenidoSource = null;
			}
		}
	}

	/**
	 * Crea la página a partir del aviso de fin de página de un Analizador, con sus contadores.
	 */
	InfoSite(AnalizadorEvent evt) {
		this(evt.getURL(), evt.getFicheroSource(), evt.getProblemas());
		setNumeroProblemas("1A", evt.getErrores1A());
		setNumeroProblemas("1M", evt.getErrores1M());
		setNumeroProblemas("2A", evt.getErrores2A());
		setNumeroProblemas("2M", evt.getErrores2M());
		setNumeroProblemas("3A", evt.getErrores3A());
		setNumeroProblemas("3M", evt.getErrores3M());
	}

	public String getUrl() {
		return url;
	}

	public File getSource() {
		return source;
	}

	public Hashtable getProblemas() {
		return problemas;
	}

	/**
	 * La tabla código -> Vector de Problema de una prioridad; una tabla vacía si no hay ninguna.
	 */
	public Hashtable getProblemas(String prioridad) {
		Hashtable tabla = (Hashtable)problemas.get(prioridad);
		return (tabla == null) ? new Hashtable() : tabla;
	}

	public int getNumeroProblemas(String prioridad) {
		Integer numero = (Integer)numeroProblemas.get(prioridad);
		return (numero == null) ? 0 : numero.intValue();
	}

	public void setNumeroProblemas(String prioridad, int numero) {
		numeroProblemas.put(prioridad, Integer.valueOf(numero));
	}

	public File getInforme() {
		return informe;
	}

	public void setInforme(File informe) {
		this.informe = informe;
	}

	public RevisionManual getRevisionManual() {
		return revisionManual;
	}

	public void setRevisionManual(RevisionManual revisionManual) {
		this.revisionManual = revisionManual;
	}

	/**
	 * Lee los campos y vuelve a escribir el código fuente en un fichero temporal de informes/.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		if (problemas == null) problemas = new Hashtable();
		if (numeroProblemas == null) numeroProblemas = new Hashtable();
		if (contenidoSource != null) {
			File dir = new File(TAWDatos.path + TAWDatos.dir + "informes");
			dir.mkdirs();
			source = File.createTempFile("taw", ".htm", dir);
			source.deleteOnExit();
			Files.write(source.toPath(), contenidoSource);
		}
	}
}
