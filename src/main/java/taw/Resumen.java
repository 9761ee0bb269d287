/*
 * Informe resumen de un analizador: un fichero HTML temporal en informes/ que suma, por prioridad
 * y por código, los problemas de todas las páginas de la tabla (o sólo de las seleccionadas), con
 * la descripción del código, el número de ocurrencias y el número de páginas en que aparece.
 */
package taw;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Static helper that is never instantiated. crearResumen is its only entry point, and it gathers
 * the pages, opens the file and hands off to escribir.
 */
class Resumen {

	private Resumen() {
	}

	/**
	 * Escribe el resumen y devuelve el fichero (se borra al salir del programa).
	 * @param tabla tabla del analizador
	 * @param seleccionados true para incluir sólo las filas seleccionadas
	 */
	static File crearResumen(TAWInternalTable tabla, boolean seleccionados) throws IOException {
		// Rows are read from the model by index. Table indices are passed to getInfoSite
		// unchanged, with no view-to-model conversion here.
		TAWInternalTableModel modelo = tabla.getModelo();
		int [] filas;
		// With seleccionados true only the selected rows are summarised. An empty selection still
		// writes a report that lists zero pages.
		if (seleccionados) {
			filas = tabla.getFilasSeleccionadas();
		} else {
			// Otherwise every row is included, with indices 0 to getRowCount()-1.
			filas = new int[modelo.getRowCount()];
			for (int i = 0; i < filas.length; i++) filas[i] = i;
		}
		Vector paginas = new Vector();
		for (int i = 0; i < filas.length; i++) paginas.add(modelo.getInfoSite(filas[i]));

		File dir = new File(TAWDatos.path + TAWDatos.dir + "informes");
		dir.mkdirs();
		File fichero = Informe.crearFicheroInforme(dir.getPath(), "resumen", ".html");
		// The writer uses UTF-8 to match the META charset written in the header. PrintWriter never
		// throws IOException from println, so only opening the file can fail here. The finally
		// block closes the file even if escribir throws.
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fichero), "UTF-8"));
		try {
			escribir(out, paginas);
		} finally {
			out.close();
		}
		return fichero;
	}

	private static void escribir(PrintWriter out, Vector paginas) {
		InformeRB inf = TAWMain.inf;
		out.println("<HTML lang=\"es\"><HEAD><META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
		out.println("<TITLE>" + escapar(TAWMain.rb.getString("Aplicacion.Nombre")) + "</TITLE>");
		out.println("<LINK href=\"file:///" + TAWDatos.path.replace('\\', '/') + "/infoTaw/css/default.css\" rel=stylesheet></HEAD><BODY>");
		out.println("<DIV class=T_t2>" + inf.getString("PaginasAnalizadas") + "</DIV>");
		out.print("<DIV class=T_texto>");
		// One page uses a singular text. Otherwise the count sits between two resource pieces, for
		// example Parte1 + "3" + Parte2.
		if (paginas.size() == 1) out.print(inf.getString("NumeroPaginas.UnaPagina"));
		else out.print(inf.getString("NumeroPaginas.Parte1") + paginas.size() + inf.getString("NumeroPaginas.Parte2"));
		out.println("</DIV><UL>");
		for (int i = 0; i < paginas.size(); i++) {
			// The URL is escaped once and then used both as the href and as the visible link text.
			String url = escapar(((InfoSite)paginas.elementAt(i)).getUrl());
			out.println("<LI><A class=T_enlace href=\"" + url + "\">" + url + "</A></LI>");
		}
		out.println("</UL>");

		// tipo 1 to 3 builds the priority keys "1A"/"1M" up to "3A"/"3M". The automatic block is
		// always written. The manual block and its header appear only when some page has a table
		// for that manual priority.
		for (int tipo = 1; tipo <= 3; tipo++) {
			out.println("<BR><DIV class=T_t3>" + inf.getString("Tipo" + tipo + ".Alt") + "</DIV>");
			escribirPrioridad(out, paginas, tipo + "A");
			if (hayProblemas(paginas, tipo + "M")) {
				out.println("<BR><DIV class=T_texto><B>" + inf.getString("Manual.Cabecera") + "</B></DIV>");
				escribirPrioridad(out, paginas, tipo + "M");
			}
		}

		// Recommendations come from the global TAWDatos.recomendaciones, not from the chosen
		// pages. Only values that are Vectors are merged; other values are skipped.
		Vector recomendaciones = new Vector();
		if (TAWDatos.recomendaciones != null) {
			for (Enumeration e = TAWDatos.recomendaciones.elements(); e.hasMoreElements();) {
				Object o = e.nextElement();
				if (o instanceof Vector) recomendaciones.addAll((Vector)o);
			}
		}
		if (!recomendaciones.isEmpty()) {
			out.println("<BR><DIV class=T_texto><B>" + inf.getString("Recomendaciones.Cabecera") + "</B></DIV>");
			// Each code is kept once even if it occurs many times, then the codes are sorted with
			// the shared code comparator.
			Vector codigos = new Vector();
			for (int i = 0; i < recomendaciones.size(); i++) {
				String codigo = ((Problema)recomendaciones.elementAt(i)).getCodigo();
				if (!codigos.contains(codigo)) codigos.add(codigo);
			}
			Collections.sort(codigos, TAWDatos.comparatorCodigos);
			for (int i = 0; i < codigos.size(); i++) {
				String codigo = (String)codigos.elementAt(i);
				out.println("<DIV class=T_t1>" + codigo + ": " + descripcion(codigo) + "</DIV>");
			}
		}
		out.println("</BODY></HTML>");
	}

	private static boolean hayProblemas(Vector paginas, String prioridad) {
		for (int i = 0; i < paginas.size(); i++) {
			// True as soon as any page has a non-empty table for the priority. Validated problems
			// count here, since only emptiness is checked.
			if (!((InfoSite)paginas.elementAt(i)).getProblemas(prioridad).isEmpty()) return true;
		}
		return false;
	}

	/**
	 * Un bloque por código de la prioridad: descripción, ocurrencias no validadas y páginas.
	 */
	private static void escribirPrioridad(PrintWriter out, Vector paginas, String prioridad) {
		// ocurrencias sums the unvalidated problems per code, and numPaginas counts the pages
		// where that sum is above zero. Example: page A has 2 unvalidated for a code, page B has 1
		// unvalidated and 1 validated. That gives 3 occurrences on 2 pages.
		Hashtable ocurrencias = new Hashtable();
		Hashtable numPaginas = new Hashtable();
		for (int i = 0; i < paginas.size(); i++) {
			Hashtable tabla = ((InfoSite)paginas.elementAt(i)).getProblemas(prioridad);
			for (Enumeration e = tabla.keys(); e.hasMoreElements();) {
				String codigo = (String)e.nextElement();
				Vector v = (Vector)tabla.get(codigo);
				int n = 0;
				for (int j = 0; v != null && j < v.size(); j++) {
					if (!((Problema)v.elementAt(j)).isValidado()) n++;
				}
				if (n > 0) {
					sumar(ocurrencias, codigo, n);
					sumar(numPaginas, codigo, 1);
				}
			}
		}
		// Only codes with at least one unvalidated occurrence reach these tables. Both lookups
		// below are therefore non-null.
		Vector codigos = new Vector(ocurrencias.keySet());
		Collections.sort(codigos, TAWDatos.comparatorCodigos);
		for (int i = 0; i < codigos.size(); i++) {
			String codigo = (String)codigos.elementAt(i);
			int n = ((Integer)ocurrencias.get(codigo)).intValue();
			int p = ((Integer)numPaginas.get(codigo)).intValue();
			// The anchor name is the bare code, so other documents can link to a code's block.
			out.println("<BR><DIV class=T_t1><A name=\"" + codigo + "\"></A>" + codigo + ": " + descripcion(codigo) + "</DIV>");
			out.println("<DIV class=T_texto>" + n + " " + TAWMain.inf.getString(n == 1 ? "Ocurrencia" : "Ocurrencias")
				+ ", " + p + " " + TAWMain.inf.getString(p == 1 ? "Informe.Pagina" : "Informe.Paginas") + "</DIV>");
		}
	}

	private static void sumar(Hashtable tabla, String codigo, int n) {
		Integer actual = (Integer)tabla.get(codigo);
		// A code that is not yet present starts from 0 before n is added.
		tabla.put(codigo, Integer.valueOf((actual == null ? 0 : actual.intValue()) + n));
	}

	private static String descripcion(String codigo) {
		// Returns an empty string when the description table is missing or has no entry for the
		// code.
		Object d = (TAWDatos.descripciones == null) ? null : TAWDatos.descripciones.get(codigo);
		return (d == null) ? "" : escapar(((Descripcion)d).getDescripcion());
	}

	private static String escapar(String texto) {
		if (texto == null) return "";
		// & is replaced first so the entities added afterwards are not escaped again. Example:
		// "<a&b>" becomes "&lt;a&amp;b&gt;".
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
