/*
 * Descripción de un punto de verificación: el texto que muestran los informes y la prioridad
 * (1A, 1M, 2A, 2M, 3A o 3M) bajo la que se guardan sus problemas. XmlLoader crea una por código.
 */
package taw;

import java.io.Serializable;

public class Descripcion implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String descripcion;
	private final String prioridad;

	public Descripcion(String descripcion, String prioridad) {
		this.descripcion = descripcion;
		this.prioridad = prioridad;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getPrioridad() {
		return prioridad;
	}
}
