/*
 * Abre una página web, una ruta local o una URL file: en el navegador del sistema:
 * xdg-open en Linux, rundll32 en Windows y open en Mac.
 */
package taw;

import java.io.IOException;

public class BrowserControl {

	private BrowserControl() {
	}

	/**
	 * Muestra la dirección en el navegador del sistema. No espera a que termine.
	 */
	public static void displayURL(String url) {
		String os = System.getProperty("os.name", "").toLowerCase();
		String[] orden;
		if (os.startsWith("windows")) {
			orden = new String[] {"rundll32", "url.dll,FileProtocolHandler", url};
		} else {
			if (os.startsWith("mac")) {
				orden = new String[] {"open", url};
			} else {
				orden = new String[] {"xdg-open", url};
			}
		}
		try {
			Runtime.getRuntime().exec(orden);
		} catch (IOException e) {
			System.err.println("No se pudo abrir el navegador: " + url + " (" + e.getMessage() + ")");
		}
	}
}
