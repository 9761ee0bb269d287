/*
 * Interfaz de los oyentes de un Analizador: recibe los avisos de cada página (conexión, comienzo,
 * fin, errores y fin del análisis) y los avisos de progreso. El Analizador los llama desde su
 * propio hilo mientras tiene su propio monitor, así que el trabajo de interfaz debe hacerse con
 * SwingUtilities.invokeLater.
 */
package taw;

import java.util.EventListener;

public interface AnalizadorListener extends EventListener {

	/**
	 * Aviso de cambio de página o de estado; el tipo está en evt.getTipo().
	 */
	void paginaAnalizando(AnalizadorEvent evt);

	/**
	 * Aviso del avance dentro de la página que se está analizando.
	 */
	void progreso(AnalizadorEvent evt);
}
