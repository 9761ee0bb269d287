/*
 * Modelo de la tabla de páginas del analizador: una fila por página analizada (InfoSite). La
 * columna 0 es el icono de accesibilidad, las columnas 1 a 3 los problemas de prioridad 1, 2 y 3
 * como "automáticos / manuales" y la columna 4 la URL.
 */
package taw;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

public class TAWInternalTableModel extends AbstractTableModel {

	/** Estados del icono de accesibilidad */
	static final int SI_ACCESIBLE = 0;
	static final int NO_ACCESIBLE = 1;
	static final int DUDA_ACCESIBLE = 2;

	private static final String [] CABECERAS = {"Accesible","ColumnaProblemas1","ColumnaProblemas2","ColumnaProblemas3","ColumnaURL"};
	private static ImageIcon [] iconos;

	private final Vector filas = new Vector();

	public int getRowCount() {
		return filas.size();
	}

	public int getColumnCount() {
		return CABECERAS.length;
	}

	public String getColumnName(int columna) {
		return TAWMain.rb.getString(CABECERAS[columna]);
	}

	public Class getColumnClass(int columna) {
		return (columna == 0) ? ImageIcon.class : String.class;
	}

	public boolean isCellEditable(int fila, int columna) {
		return false;
	}

	public Object getValueAt(int fila, int columna) {
		InfoSite is = getInfoSite(fila);
		switch (columna) {
			case 0: return getIcono(getEstadoAccesible(fila));
			case 1: return is.getNumeroProblemas("1A") + " / " + is.getNumeroProblemas("1M");
			case 2: return is.getNumeroProblemas("2A") + " / " + is.getNumeroProblemas("2M");
			case 3: return is.getNumeroProblemas("3A") + " / " + is.getNumeroProblemas("3M");
			default: return is.getUrl();
		}
	}

	public InfoSite getInfoSite(int fila) {
		return (InfoSite)filas.elementAt(fila);
	}

	/**
	 * Una página es accesible si no tiene problemas automáticos de prioridad 1.
	 */
	public boolean esAccesible(int fila) {
		return getInfoSite(fila).getNumeroProblemas("1A") == 0;
	}

	/**
	 * SI_ACCESIBLE sin problemas de prioridad 1, DUDA_ACCESIBLE si sólo quedan manuales de
	 * prioridad 1 y NO_ACCESIBLE si hay automáticos de prioridad 1.
	 */
	int getEstadoAccesible(int fila) {
		InfoSite is = getInfoSite(fila);
		if (is.getNumeroProblemas("1A") > 0) return NO_ACCESIBLE;
		if (is.getNumeroProblemas("1M") > 0) return DUDA_ACCESIBLE;
		return SI_ACCESIBLE;
	}

	static ImageIcon getIcono(int estado) {
		if (iconos == null) {
			iconos = new ImageIcon [] {new ImageIcon("imagenes/si.gif"),new ImageIcon("imagenes/no.gif"),new ImageIcon("imagenes/duda.gif")};
		}
		return iconos[estado];
	}

	/**
	 * Añade una fila al final y devuelve su índice.
	 */
	public int addInfoSite(InfoSite is) {
		filas.addElement(is);
		int fila = filas.size() - 1;
		fireTableRowsInserted(fila, fila);
		return fila;
	}

	/**
	 * Sustituye la página de una fila.
	 */
	public void setInfoSite(int fila, InfoSite is) {
		filas.setElementAt(is, fila);
		fireTableRowsUpdated(fila, fila);
	}

	/**
	 * Borra todas las filas.
	 */
	public void borrarTodo() {
		int numero = filas.size();
		filas.removeAllElements();
		if (numero > 0) fireTableRowsDeleted(0, numero - 1);
	}

	/**
	 * Copia de las páginas de todas las filas, en orden.
	 */
	public Vector getInfoSites() {
		return new Vector(filas);
	}
}
