/*
 * Un problema de accesibilidad encontrado en una página: código y prioridad del punto de
 * verificación, línea y etiqueta donde aparece y si el usuario lo ha validado a mano. Los
 * problemas generales (revisiones manuales de toda la página) llevan general = true y no tienen
 * línea. Dos problemas son iguales si coinciden código, prioridad y número de línea.
 */
package taw;

import java.io.Serializable;
import java.util.Objects;

public class Problema implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private final int numLinea;
	private final String tag;
	private final int numEtiqueta;
	private final String codigo;
	private final String prioridad;
	private boolean validado = false;
	/** Revisión manual que se aplica a toda la página, sin línea ni etiqueta. */
	public boolean general = false;

	public Problema(int numLinea, String tag, int numEtiqueta, String codigo, String prioridad) {
		this.numLinea = numLinea;
		this.tag = tag;
		this.numEtiqueta = numEtiqueta;
		this.codigo = codigo;
		this.prioridad = prioridad;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getPrioridad() {
		return prioridad;
	}

	public int getNumeroLinea() {
		return numLinea;
	}

	public int getNumeroEtiqueta() {
		return numEtiqueta;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * La etiqueta con los caracteres especiales de HTML sustituidos, para escribirla en un informe.
	 */
	public String getTagAsString() {
		if (tag == null) return "";
		StringBuilder sb = new StringBuilder(tag.length() + 16);
		for (int i = 0; i < tag.length(); i++) {
			char c = tag.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public boolean isValidado() {
		return validado;
	}

	public void setValidado(boolean validado) {
		this.validado = validado;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Problema)) return false;
		Problema p = (Problema) o;
		return numLinea == p.numLinea && Objects.equals(codigo, p.codigo)
				&& Objects.equals(prioridad, p.prioridad);
	}

	public int hashCode() {
		return Objects.hash(codigo, prioridad, numLinea);
	}

	public String toString() {
		return codigo + " " + prioridad + " " + numLinea;
	}
}
