/*
 * Builds an HTML accessibility report for one page: it copies the page source through an HTML
 * tokenizer into a report file, puts problem markers beside tags and appends a summary of problems
 * by priority. imprimirInforme drives the whole run. It loads the configuration and the InfoSite's
 * problem table into static fields, then streams the tokens and rewrites some tags. Each start tag
 * goes to comprobarEtiqueta, which calls imprimeImagen to place a linked icon. At the end it calls
 * escribirReporte, which lists problems per code through mostrarError and imprimirCabeceraCodigo.
 * These helpers read the static fields, so imprimirInforme must set them first, and the class
 * holds the state of one report at a time.
 */
package taw;

import adc.parser.HtmlException;
import adc.parser.HtmlStreamTokenizer;
import adc.parser.HtmlTag;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.RESyntax;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Clase Informe
 *
 */
class Informe {
	/**
	 * File informe 
	 */
	static File informe;
	/**
	 * Detail levels compared with Configuracion.detalle. LINEA lists only line numbers,
	 * comma-separated. REDUCIDO lists line and tag, with at most ten per code. Any other value,
	 * such as COMPLETO, lists line and tag for every problem.
	 */
	public final static int LINEA = 0;
	public final static int REDUCIDO = 1;
	public final static int COMPLETO = 2;
	/**
	 * Copied from the configuration by imprimirInforme and read by escribirReporte when it calls
	 * mostrarError.
	 */
	private static int detalles = 0;
	/**
	 * When true, marker alt texts also carry the rule's description.
	 */
	private static boolean altDescripcion = false;
	/**
	 * When false, script blocks of the source are turned into comments in the report.
	 */
	private static boolean javascript = false;
	/**
	 * Problem table of the InfoSite being reported: a priority key such as "1A" maps to a
	 * Hashtable, which maps a rule code to a Vector of Problema.
	 */
	private static Hashtable problemas;
	/**
	 * Line of the token being processed; comprobarEtiqueta stores it in each Problema it builds so
	 * the problem can be matched against the recorded ones.
	 */
	private static int numLinea;
	

	/**
	 * Crear el fichero informe final
	 * @param path ruta
	 * @param prefix Prefijo a los ficheros temporales
	 * @param suffix Sufijo a los ficheros temporales
	 * @return File el fichero informe
	 * @throws IOException
	 */
	public static File crearFicheroInforme(String path, String prefix,
			String suffix) throws IOException {
		// The temporary file goes in the given directory; this local variable does not set the
		// static informe field, which imprimirInforme assigns.
		File informe = File.createTempFile(prefix, suffix, new File(path));
		// Marked for deletion when the JVM exits, so the report lasts only for this run.
		informe.deleteOnExit();
		return informe;
	}

	/**
	 * Imprime el informe
	 * @param informe El fichero informe
	 * @param is InfoSite
	 */
	public static void imprimirInforme(File informe, InfoSite is) {
		// Every static field the helpers read is filled here, before any token is processed.
		problemas = is.getProblemas();
		Informe.informe = informe;
		detalles = Configuracion.detalle;
		altDescripcion = Configuracion.altDescripcion;
		javascript = Configuracion.enableJavascript;
		// base starts as the page URL and may be replaced by the href of a base tag in the source;
		// it is written into the BASE inserted in the head.
		String base = is.url;
		File html = is.source;
		BufferedReader in = null;
		PrintWriter out = null;
		// Each token is printed one iteration late: the loop first prints the previous whitespace
		// and token, then builds the current one, so markers printed by comprobarEtiqueta land
		// between the previous token and the current tag.
		String token = "", espacio = "";
		int tipoToken, tipoTag = 0, numEtiqueta = 0;
		boolean impresoHead = false, impresoBody = false, dentroScript = false;
		try {
			in = new BufferedReader(new FileReader(html));
			out = new PrintWriter(new FileOutputStream(informe));
			HtmlStreamTokenizer tokenizer = new HtmlStreamTokenizer(in);
			HtmlTag tag = new HtmlTag();
			while (tokenizer.nextToken() != -1) {
				tipoToken = tokenizer.getTokenType();
				numLinea = tokenizer.getLineNumber();
				out.print(espacio);
				out.print(token);
				// The whitespace is held until the next iteration prints it, so the branches that
				// clear espacio also drop the whitespace of a removed tag.
				espacio = tokenizer.getWhiteSpace().toString();
				// Texto
				if (tipoToken == -2) {
					token = tokenizer.getStringValue().toString();
					// Inside a commented-out script, text containing --> would end the surrounding
					// comment, so <!-- is added to reopen it; for example x--> becomes x--><!-- .
					if (dentroScript && token.indexOf("-->")!=-1) {
						token = token + "<!-- ";
					}
				}
				// Comentario
				if (tipoToken == -4) {
					// Comments inside a commented-out script are written without their delimiters
					// so their --> does not close the surrounding comment early.
					if (!dentroScript)
						token = "<!-- " + tokenizer.getStringValue()
								+ " -->";
					else
						token = tokenizer.getStringValue().toString();
				}
				// Etiqueta
				if (tipoToken == -3) {
					token = "<" + tokenizer.getStringValue() + ">";
					numEtiqueta++;
					// An empty tag token <> is copied but not parsed or checked.
					if (!token.equals("<>")) {
						HtmlStreamTokenizer.parseTag(tokenizer
								.getStringValue(), tag);
						tipoTag = tag.getTagType();
						// Only start tags are checked; the rules are looked up by the upper-cased
						// tag name, each rule is a String[] tested in turn, and tags with no rules
						// are skipped.
						if (!tag.isEndTag()) {
							String etiqueta = tag.getTagString()
								.toUpperCase();
							Vector vector = (Vector) TAWDatos.etiquetas
									.get(etiqueta);
							if (vector != null) {
								for (int i = 0; i < vector.size(); i++) {
									comprobarEtiqueta(
											(String[]) vector.elementAt(i),
											token, numEtiqueta, out);
								}
							}
						}
						// Se toma la URL base del documento y no se imprime la etiqueta
						if ((tipoTag == 10) && (!tag.isEndTag())) {
							// The base tag itself is not copied, since a BASE carrying this URL is
							// inserted in the head.
							base = tag.getParam("href");
							token = "";
						}
						// Si no se permite Javascript, ponemos un
						// comentario
						if (tipoTag == 81 && !javascript) {
							if (!tag.isEndTag()) {
								// The opening script tag is placed after a comment opener, and
								// dentroScript keeps that comment open through the script.
								// Example: <script>a</script> becomes <!-- javascript desactivado
								// por TAW<script>a<!-- </script> -->.
								token = "<!-- javascript desactivado por TAW"
										+ token;
								dentroScript = true;
							} else {
								token = "<!-- " + token + " -->";
								dentroScript = false;
							}
						}
						// Al cerrar la cabecera se añaden la hoja de estilos
						// y la URL base
						if (tipoTag == 46 && tag.isEndTag()) {
							// The stylesheet and BASE go just before </head>; impresoHead tells
							// the body branch not to add a second head.
							token = "<LINK href=\"file:///" + TAWDatos.path
									+ "\\infoTaw\\css\\default.css\" rel=stylesheet><BASE href=\""
									+ escaparHtml(base) + "\">" + token;
							impresoHead = true;
						}
						// Comienza el cuerpo del documento.
						if (tipoTag == 16 && (!tag.isEndTag())
								&& !impresoBody) {
							// A page whose head was not closed before body gets a synthesized HEAD
							// with the same stylesheet and BASE.
							if (!impresoHead)
								token = "<HEAD><LINK href=\"file:///"
										+ TAWDatos.path
										+ "\\infoTaw\\css\\default.css\" rel=stylesheet><BASE href=\""
										+ escaparHtml(base) + "\"></HEAD>" + token;
							// The banner (logo, version, date, validation rules and a link
							// explaining the results) follows the first body start tag;
							// impresoBody keeps later body tags from repeating it.
							token = token
									+ "<DIV class=T_negro>"
									+ "<IMG alt=\""
									+ TAWMain.inf.getString("LogotipoTAW.Alt")
									+ "\" hspace=5 src=\"file:///"
									+ TAWDatos.path
									+ "\\imagenes\\AD_taw.gif\" align=left border=0>"
									+ "<BR><BR>TAW v"
									+ TAWMain.rb.getString("Aplicacion.Version")
									+ " ("
									+ TAWDatos.dateFormat.format(new Date())
											+ ") " + "<BR>"
									+ TAWMain.inf.getString("NormasValidacion")
									+ "<BR><BR></DIV>"
									+
									// Resultados
									"<BR><BR>"
									+ "<DIV class=T_t2>"
									+ TAWMain.inf
											.getString("ResultadoVerificacion")
									+ "<A class=T_enlace href=\"file:///"
									+ TAWDatos.path
									+ "\\"
									+ TAWMain.infoDir
									+ "\\taw.htm#como\">"
									+ TAWMain.inf
											.getString("InterpretarResultados")
									+ "</A></DIV>" + "<BR>";
							impresoBody = true;
						}
						if ((tipoTag == 16) && (tag.isEndTag())) {
							// No queremos imprimir la etiqueta body en el
							// informe
							espacio = "";
							// escribirReporte later writes </BODY></HTML> after the summary, so
							// the summary stays inside the page body.
							token = "";
						} else if (tipoTag == 62
								&& token.toLowerCase().indexOf("refresh")!=-1
								&& token.toLowerCase().indexOf("url=")!=-1) {
							// Redirección
							// No imprimir <META HTTP-EQUIV="Refresh"
							// CONTENT="0; URL=nombre_url"> sino un enlace
							// a la URL.
							// La URL acaba en la comilla doble, o si no la hay en la simple o en el '>'
							int inicio = token.toLowerCase().indexOf("url="), fin = token.indexOf("\"", inicio);
							if (fin == -1) fin = token.indexOf("'", inicio);
							if (fin == -1) fin = token.indexOf(">", inicio);
							// substring skips the four characters of url=; for CONTENT="0;
							// URL=pagina.htm"> fin is the quote after pagina.htm, so redireccion
							// is pagina.htm.
							String redireccion = token.substring(inicio+4,fin)
									.trim();
							// The meta tag is replaced by a highlighted notice with the escaped
							// target URL.
							token = "<br><br><div class=T_t1><br>"
									+ TAWMain.inf.getString("Informe.Redireccion")
									+ escaparHtml(redireccion) + "<br><br></div>";
						} else if (tipoTag == 39) {
							// No imprimir el código de los frames
							if (!tag.isEndTag())
								token = "<br><div class=T_texto>"
										+ TAWMain.inf.getString("Informe.Marcos")
										+ "<br><br>&lt;FRAMESET&gt;</div>";
							else
								token = "<br><div class=T_texto>&lt;/FRAMESET&gt;</div>";
						} else if (tipoTag == 38 && !tag.isEndTag()) {
							// No imprimir el código de los frames
							token = "<br><div class=T_t1>"
									+ (tag.getParam(HtmlTag.P_SRC) == null ? "" : escaparHtml(tag.getParam(HtmlTag.P_SRC)))
									+ "</div>";
						} else if (tipoTag == 47
								&& tag.isEndTag()) {
							// No imprimir la etiqueta </noframes> en el
							// informe
							espacio = "";
							token = "";
						}
					}
				}
			}
			// The loop leaves the last token unprinted, so it is written here, before the summary.
			out.print(espacio);
			out.print(token);
			in.close();
			// Se escribe el reporte.
			escribirReporte(out, is);
			out.flush();
			out.close();
			// problemas is cleared only on this path; after an exception it keeps the last
			// InfoSite's table.
			problemas = null;
		} catch (HtmlException htmle) {
			// Parse and I/O failures are only printed; the method returns normally and the report
			// file may be incomplete.
			htmle.printStackTrace();
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			// Runs on every path, so both files are closed even after an exception.
			try {
				if (in != null) in.close();
			} catch (IOException ioe) {}
			if (out != null) out.close();
		}
	} //imprimirInforme

	/**
	 * Codifica los caracteres especiales de HTML de un texto
	 * @param texto el texto
	 * @return el texto codificado
	 */
	private static String escaparHtml(String texto) {
		// null is returned unchanged.
		if (texto == null)
			return null;
		// Sized to the input length, with the buffer growing for each escaped character; a<b"c
		// becomes a&lt;b&quot;c.
		StringBuffer res = new StringBuffer(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			switch (c) {
			case '&': res.append("&amp;"); break;
			case '<': res.append("&lt;"); break;
			case '>': res.append("&gt;"); break;
			case '"': res.append("&quot;"); break;
			case '\'': res.append("&#39;"); break;
			default: res.append(c);
			}
		}
		return res.toString();
	}

	/**
	 * Escribe el reporte en el informe
	 * @param out el PrintWriter del informe
	 * @param is InfoSite
	 */
	public static void escribirReporte(PrintWriter out, InfoSite is) {
		// The first character of each key is the priority; the second separates automatic (A) from
		// manual (M) checks, as the section comments and marker alt texts show.
		int errores1A = is.getNumeroProblemas("1A");
		int errores1M = is.getNumeroProblemas("1M");
		int errores2A = is.getNumeroProblemas("2A");
		int errores2M = is.getNumeroProblemas("2M");
		int errores3A = is.getNumeroProblemas("3A");
		int errores3M = is.getNumeroProblemas("3M");
		// Reloaded because mostrarError reads the static field; detalles, however, is whatever
		// imprimirInforme last set.
		problemas = is.getProblemas();
		out.println();
		out.println();
		out.print("<!--  ANALISIS TAW  -->");
		out.println();
		out.println("<!--  PROBLEMAS ENCONTRADOS  -->");
		out.println();
		// The stylesheet is linked again because the summary is appended after the copied page.
		out
				.print("<link rel=\"stylesheet\" href=\"file:///" + TAWDatos.path
						+ "\\infoTaw\\css\\default.css\">");
		out.print("<br clear=all><br><br><br>");
		out.print("<div class=T_t2>");
		out.print(TAWMain.inf.getString("ProblemasEncontrados"));
		out.print("</div>");
		// Prioridad 1
		out.println();
		out.print("<!--  PROBLEMAS TIPO 1  -->");
		out.print("<div><br><br>");
		// Anchors 1, 2 and 3 mark the three priority sections.
		out.print("<a name=1></a>");
		out.print("<div class=T_t3>");
		out
				.print("<img src=\"file:///"
						+ TAWDatos.path
						+ "\\imagenes\\1a.gif\" alt=\""
						+ TAWMain.inf.getString("Tipo1.Alt")
						+ "\" title=\""
						+ TAWMain.inf.getString("Tipo1.Alt")
						+ "\">");
		// The header is built from three resource strings placed around the automatic and manual
		// counts.
		out.print(TAWMain.inf.getString("Tipo1.Cabecera.Parte1") + " "
				+ errores1A + " ");
		out.print(TAWMain.inf.getString("Tipo1.Cabecera.Parte2") + " "
				+ errores1M + " ");
		out.print(TAWMain.inf.getString("Tipo1.Cabecera.Parte3"));
		
		out.print("</div></div><br>");
		
		out.println();
		out.println("<!--  Automatico  -->");
		// Detailed lists are written only for non-zero counts, and each manual list is preceded by
		// its own question-mark heading.
		if (errores1A > 0)
			mostrarError(out, "1A", detalles);
		if (errores1M > 0) {
			out.println();
			out.println("<!--  Manual  -->");
			out.print("<br><div class=T_texto>");
			out
					.print("<b><img src=\""
							+ "file:///"
							+ TAWDatos.path
							+ "\\imagenes\\pregunta.gif\" alt=\""
							+ TAWMain.inf.getString("Manual.Alt")
							+ "\" title=\""
							+ TAWMain.inf.getString("Manual.Alt")
							+ "\" align=absmiddle> ");
			out.print(TAWMain.inf.getString("Manual.Cabecera"));
			out.print("</b></div><br>");
			mostrarError(out, "1M", detalles);
			
		}
		out.println();
		// Prioridad 2
		out.println("<!--  PROBLEMAS TIPO 2  -->");
		out.print("<div class=T_texto>");
		out.print("<br><br><br>");
		out.print("<a name=2></a>");
		out.print("<div class=T_t3>");
		out
				.print("<img src=\"file:///"
						+ TAWDatos.path
						+ "\\imagenes\\2a.gif\" alt=\""
						+ TAWMain.inf.getString("Tipo2.Alt")
						+ "\" title=\""
						+ TAWMain.inf.getString("Tipo2.Alt")
						+ "\">");
		out.print(TAWMain.inf.getString("Tipo2.Cabecera.Parte1") + " "
				+ errores2A + " ");
		out.print(TAWMain.inf.getString("Tipo2.Cabecera.Parte2") + " "
				+ errores2M + " ");
		out.print(TAWMain.inf.getString("Tipo2.Cabecera.Parte3"));
		out.print("</div><br>");
		
		if (errores2A > 0)
			mostrarError(out, "2A", detalles);
		if (errores2M > 0) {
			out.println();
			out.println("<!--  Manual  -->");
			out.println("<br><div class=T_texto>");
			out
					.println("  <b> <img src=\""
							+ "file:///"
							+ TAWDatos.path
							+ "\\imagenes\\pregunta.gif\" alt=\""
							+ TAWMain.inf.getString("Manual.Alt")
							+ "\" title=\""
							+ TAWMain.inf.getString("Manual.Alt")
							+ "\" align=absmiddle>");
			out.println(TAWMain.inf.getString("Manual.Cabecera"));
			out.println("</b></div><br>");
			mostrarError(out, "2M", detalles);
		} //if
		out.println();

		// Prioridad 3
		out.println("<!--  PROBLEMAS TIPO 3  -->");
		// Priority 3 repeats the structure of priorities 1 and 2.
		out.println("<div class=T_texto>");
		out.println("  <br><br><br>");
		out.println("  <a name=3></a>");
		out.println("  <div class=T_t3>");
		out
				.println("    <img src=\"file:///"
						+ TAWDatos.path
						+ "\\imagenes\\3a.gif\" alt=\""
						+ TAWMain.inf.getString("Tipo3.Alt")
						+ "\" title=\""
						+ TAWMain.inf.getString("Tipo3.Alt")
						+ "\">");
		out.println(TAWMain.inf.getString("Tipo3.Cabecera.Parte1") + " "
				+ errores3A + " ");
		out.println(TAWMain.inf.getString("Tipo3.Cabecera.Parte2") + " "
				+ errores3M + " ");
		out.println(TAWMain.inf.getString("Tipo3.Cabecera.Parte3"));
		out.println("  </div><br>");
		if (errores3A > 0)
			mostrarError(out, "3A", detalles);
		if (errores3M > 0) {
			out.println();
			out.println("<!--  Manual  -->");
			out.println("<br><div class=T_texto>");
			out
					.println("  <b> <img src=\""
							+ "file:///"
							+ TAWDatos.path
							+ "\\imagenes\\pregunta.gif\" alt=\""
							+ TAWMain.inf.getString("Manual.Alt")
							+ "\" title=\""
							+ TAWMain.inf.getString("Manual.Alt")
							+ "\" align=absmiddle>");
			out.println(TAWMain.inf.getString("Manual.Cabecera"));
			out.println("</b></div><br>");
			mostrarError(out, "3M", detalles);
		} //if
		out.println();

		// Final de página.
		out.println("<!--  RESULTADOS  -->");
		// Summary table: a title row with the page URL, then one row per priority holding the
		// automatic and manual counts, each with an icon whose alt text includes the count.
		out.print("<DIV class=T_texto><BR><BR><BR>");
		out.print("<DIV class=T_t2>");
		out.print(TAWMain.inf.getString("Resultados"));
		out.print("</DIV>");
		out.print("<BR><BR>");
		out
				.print("<TABLE class=T_tablaborde cellPadding=3 width=400 border=0>");
		out.print("<TBODY>");
		out.print("<TR class=T_t5>");
		out.print("<TD class=T_texto colSpan=4><B><IMG alt=\"");
		out.print(TAWMain.inf.getString("Resultados.Alt"));
		out.print("\" src=\"file:///" + TAWDatos.path
				+ "\\imagenes\\anterior.gif\" align=absMiddle>");
		out.print("<B>" + TAWMain.inf.getString("Resultados.Titulo") + "</B> ");
		out.print(is.url.toString() + "<BR></TD></TR>");
		out.print("<TR class=T_t1>");
		out.print("<TD width=\"10%\"><IMG alt=\"");
		out.print(TAWMain.inf.getString("Resultados.1A.Alt"));
		out.print(" " + errores1A + "\" src=\"file:///" + TAWDatos.path
				+ "\\imagenes\\1a.gif\" align=absMiddle></TD>");
		out
				.print("<TD class=T_texto width=\"40%\">" + errores1A
						+ "</TD>");
		out.print("<TD width=\"10%\"><IMG alt=\"");
		out.print(TAWMain.inf.getString("Resultados.1M.Alt"));
		out.print(" " + errores1M + "\" src=\"file:///" + TAWDatos.path
				+ "\\imagenes\\1m.gif\" align=absMiddle></TD>");
		out.print("<TD class=T_texto width=\"40%\">" + errores1M
				+ "</TD></TR>");
		out.print("<TR class=T_t1>");
		out.print("<TD width=\"10%\"><IMG alt=\"");
		out.print(TAWMain.inf.getString("Resultados.2A.Alt"));
		out.print(" " + errores2A + "\" src=\"file:///" + TAWDatos.path
				+ "\\imagenes\\2a.gif\" align=absMiddle></TD>");
		out.print("<TD class=T_texto>" + errores2A + "</TD>");
		out.print("<TD><IMG alt=\"");
		out.print(TAWMain.inf.getString("Resultados.2M.Alt"));
		out.print(" " + errores2M + "\" src=\"file:///" + TAWDatos.path
				+ "\\imagenes\\2m.gif\" align=absMiddle></TD>");
		out.print("<TD class=T_texto>" + errores2M + "</TD></TR>");
		out.print("<TR class=T_t1>");
		out.print("<TD width=\"10%\"><IMG alt=\"");
		out.print(TAWMain.inf.getString("Resultados.3A.Alt"));
		out.print(" " + errores3A + "\" src=\"file:///" + TAWDatos.path
				+ "\\imagenes\\3a.gif\" align=absMiddle></TD>");
		out
				.print("<TD class=T_texto width=\"40%\">" + errores3A
						+ "</TD>");
		out.print("<TD><IMG alt=\"");
		out.print(TAWMain.inf.getString("Resultados.3M.Alt"));
		out.print(" " + errores3M + "\" src=\"file:///" + TAWDatos.path
				+ "\\imagenes\\3m.gif\" align=absMiddle></TD>");
		out.print("<TD class=T_texto>" + errores3M
				+ "</TD></TR></TBODY></TABLE><BR><BR>");
		// Ends the report page; the source's own </body> was dropped in imprimirInforme, so this
		// closes the body.
		out
				.println("</FONT></FONT></B><BR><BR></DIV></DIV></BODY></HTML>");
	} // escribirReporte

	/**
	 * Comprueba una etiqueta contra una regla y marca el problema si se cumple
	 * @param regla expresión (o condiciones separadas por "__"), código,
	 *        prioridad y modo de la regla
	 * @param tag etiqueta a comprobar
	 * @param numEtiqueta número de etiqueta
	 * @param out
	 */
	private static void comprobarEtiqueta(String[] regla, String tag,
			int numEtiqueta, PrintWriter out) {
		RE re = null;
		// A rule without __ is one expression; a rule with __ is a chain in which every part but
		// the last must match before the last is tested.
		if (regla[TAWDatos.EXP_REG].indexOf("__") == -1) {
			try {
				// Case-insensitive, Perl5 syntax. A rule marked - flags the tag when it does not
				// match, and a rule marked + flags it when it does.
				re = new RE(regla[TAWDatos.EXP_REG], RE.REG_ICASE,
						new RESyntax(RESyntax.RE_SYNTAX_PERL5_S));
				if ((!re.isMatch(tag) && regla[TAWDatos.TIPO_ERROR].equals("-"))
						|| (re.isMatch(tag) && regla[TAWDatos.TIPO_ERROR].equals("+"))) {
					// imprimeImagen draws a marker only if an equal Problema is already recorded
					// in problemas.
					Problema p = new Problema(numLinea, tag, numEtiqueta, regla[TAWDatos.CODIGO],
							regla[TAWDatos.PRIORIDAD]);
					imprimeImagen(out, p);
				}
			} catch (REException e) {
				// A malformed expression is reported on stderr and the rule is skipped for this
				// tag.
				System.err.println("REExpresion: " + e);
				return;
			}
		} else {
			// Replacing __ with a NUL character lets StringTokenizer, which splits on single
			// characters, cut on the two-character separator; empty pieces are skipped, so a____b
			// gives two conditions.
			StringTokenizer st = new StringTokenizer(regla[TAWDatos.EXP_REG].replace("__", "\0"), "\0");
			int numCondiciones = st.countTokens();
			boolean condiciones = true;
			// Consumes every piece but the last and stops at the first one that fails; for
			// A__B__C, A and B must both match before C is tested with the + or - logic.
			while (st.hasMoreTokens() && numCondiciones > 1 && condiciones) {
				try {
					re = new RE(st.nextToken(), RE.REG_ICASE,
							new RESyntax(RESyntax.RE_SYNTAX_PERL5_S));
				} catch (REException e) {
					System.err.println("REExpresion: " + e);
					return;
				}
				if (!re.isMatch(tag))
					condiciones = false;
				numCondiciones--;
			}
			// A failed precondition means the rule does not apply, so nothing is flagged.
			if (!condiciones)
				return;
			try {
				// The last remaining piece is the test itself.
				re = new RE(st.nextToken(), RE.REG_ICASE,
						new RESyntax(RESyntax.RE_SYNTAX_PERL5_S));
			} catch (REException e) {
				System.err.println("REExpresion: " + e);
				return;
			}
			if ((!re.isMatch(tag) && regla[TAWDatos.TIPO_ERROR].equals("-"))
					|| (re.isMatch(tag) && regla[TAWDatos.TIPO_ERROR].equals("+"))) {
				Problema p = new Problema(numLinea, tag, numEtiqueta, regla[TAWDatos.CODIGO],
						regla[TAWDatos.PRIORIDAD]);
				imprimeImagen(out, p);
			}
		}
	}

	/**
	 * Imprime la imagen del problema en la linea correspondiente
	 * @param out
	 * @param p
	 */
	private static void imprimeImagen(PrintWriter out, Problema p) {
		// The stored Problema is found by priority, then by code, then by equality with p; markers
		// appear only for problems the InfoSite recorded and has not validated.
		Hashtable prioridad = (Hashtable) problemas.get(p.getPrioridad());
		if (prioridad != null) {
			Vector v = (Vector) prioridad.get(p.getCodigo());
			if (v != null && v.indexOf(p) != -1) {
				Problema guardado = (Problema) v.elementAt(v.indexOf(p));
				if (!guardado.isValidado()) {
					// The marker links to the code's anchor in this same report file;
					// imprimirCabeceraCodigo writes that anchor.
					out.print("<a href=\"file:///"
							+ informe.toString().replace('\\', '/') + "#"
							+ p.getCodigo() + "\">");
					String pri = p.getPrioridad();
					// The icon file is named after the priority, e.g. 2M.gif.
					out.print("<IMG SRC=\"file://localhost/"
							+ TAWDatos.path.replace('\\', '/') + "\\imagenes\\"
							+ pri + ".gif\" ");
					// The alt text is the priority digit plus an automatic or manual label chosen
					// by the second character; for 2M it is 2 followed by Marcador.Alt.Manual.
					String textoAlt = ""
							+ pri.charAt(0)
							+ ((pri.charAt(1) == 'A') ? TAWMain.inf.getString("Marcador.Alt.Automatico")
									: TAWMain.inf.getString("Marcador.Alt.Manual"));
					if (altDescripcion)
						textoAlt += " - "
								+ ((Descripcion) TAWDatos.descripciones.get(p
										.getCodigo())).getDescripcion();
					out.print("ALT=\"" + textoAlt + "\" title=\"" + textoAlt + "\" ");

					out.print("border=0></a>");
				}
			}
		}
	}

	/**
	 * Muestra los errores correspondientes al tipo
	 * @param out
	 * @param tipo
	 * @param detalles
	 */
	private static void mostrarError(PrintWriter out, String tipo, 
			int detalles) {
		// impresos counts the problems listed for the current code and is reset after each code.
		int impresos = 0;
		Hashtable prioridad = (Hashtable) problemas.get(tipo);
		if (prioridad != null) {
			// Codes are listed in the order set by TAWDatos.comparatorCodigos, not in hash order.
			Vector sortedCodigos = new Vector(prioridad.keySet());
			Collections.sort(sortedCodigos, TAWDatos.comparatorCodigos);
			for (int n_codigo = 0; n_codigo < sortedCodigos.size(); n_codigo++) {
				String codigo = sortedCodigos.elementAt(n_codigo).toString();
				Vector numLineas = (Vector) prioridad.get(codigo);
				if (numLineas.size() > 0) {
					int limite = numLineas.size();
					// In REDUCIDO mode at most ten lines are listed per code. With 15 unvalidated
					// problems, ten are printed and the eleventh triggers the more-lines note.
					// Validated problems are skipped and do not count.
					if (detalles == Informe.REDUCIDO)
						limite = Math.min(10, numLineas.size());
					for (int i = 0; i < numLineas.size(); i++) {
						Problema p = (Problema) numLineas.elementAt(i);
						if (!p.isValidado()) {
							// The first unvalidated problem opens the code's block with its
							// header; problems marked general are listed without a line number.
							if (impresos == 0) {
								imprimirCabeceraCodigo(out, codigo, tipo);
								// Se indica el número de línea.
								out.print("<div class=T_texto>");
								// Los problemas de robots, ausentes, duplicados
								// no tienen número de línea
								if (!p.general)
									out.print((detalles == Informe.LINEA ? TAWMain.inf
																.getString("Informe.Lineas")
															+ " " 
															+ TAWDatos.decimalFormat.format(p.getNumeroLinea()) :
															TAWMain.inf
																.getString("Informe.Linea") 
															+ " " 
															+ TAWDatos.decimalFormat.format(p.getNumeroLinea()) 
															+ " " 
															+ p.getTagAsString()));
							} else {
								// Para enumerar más detalladamente.
								if (impresos == limite
										&& detalles == Informe.REDUCIDO) {
									out.print("<br>"
											+ TAWMain.inf
													.getString("Informe.MasLineas"));
									break;
								}
								// LINEA mode adds the number to a comma-separated list; the other
								// modes start a new line with the number and the tag.
								out
										.print(detalles == Informe.LINEA ? ", "
												+ TAWDatos.decimalFormat.format(p.getNumeroLinea()) :

											"<br>" 
											+ TAWMain.inf.getString("Informe.Linea") 
											+ " " 
											+ TAWDatos.decimalFormat.format(p.getNumeroLinea()) 
											+ " " 
											+ p.getTagAsString());
							}
							impresos++;
						}
					}
					// The div is opened only by the first listed problem, so a code whose problems
					// are all validated prints nothing at all.
					if (impresos > 0)
						out.print("</div>");
				}
				impresos = 0;
			}
		}
	}

	/**
	 * Imprime la cabecera del código
	 * @param out
	 * @param codigo
	 * @param tipo
	 */
	private static void imprimirCabeceraCodigo(PrintWriter out, String codigo, String tipo) {
		// Links to the code's help page, infoDir/info<code>.htm.
		out.print("<br><div class=T_t1>&nbsp;<a class=T_enlace href=\"file:///"
						+ TAWDatos.path.replace('\\', '/') + "/"+
						TAWMain.infoDir+"/info" + codigo + ".htm\">&nbsp;"
						+ TAWMain.inf.getString("Informe.Info") + "&nbsp;</a>  ");
		// Manual types, whose second character is M, get a question-mark icon.
		if (tipo.charAt(1) == 'M')
			out.print("<img src=\"file:/" + TAWDatos.path
					+ "\\imagenes\\pregunta.gif\" alt=\""
					+ TAWMain.inf.getString("Manual.Alt") + "\" title=\""
					+ TAWMain.inf.getString("Manual.Alt")
					+ "\" align=absmiddle>");
		// This anchor, named by the code, is the target of the markers drawn by imprimeImagen.
		out.print("<a name=\"" + codigo + "\">  " + codigo + ": ");
		out.println(((Descripcion) TAWDatos.descripciones
				.get(codigo)).getDescripcion()
				+ "</div>");
	}

	/**
	 * Muestra las recomendaciones para salida por pantalla
	 * 
	 * @param out
	 *            PrintWriter
	 * @param tipo
	 *            Prioridad
	 */
	private static void mostrarRecomendaciones(PrintWriter out, String tipo) {
		// Lists the recommendations stored for a priority and skips validated ones. Each gets the
		// same help link and anchor as in imprimirCabeceraCodigo, with a warning icon instead of
		// the question mark.
		Vector codigos = (Vector) TAWDatos.recomendaciones.get(tipo);
		if (codigos != null) {
			for (int n_codigo = 0; n_codigo < codigos.size(); n_codigo++) {
				Problema p = (Problema) codigos.elementAt(n_codigo);
				if (!p.isValidado()) {
					out.print("<br><div class=T_t1>&nbsp;<a class=T_enlace href=\"file:///"+
							TAWDatos.path.replace('\\', '/') + "/"+
							TAWMain.infoDir+"/info" 
							+ p.getCodigo() + ".htm\">&nbsp;inf&nbsp;</a>  ");
					out.print("<img src=\"file:/" + TAWDatos.path
							+ "/imagenes/aviso.gif\" alt=\""
							+ TAWMain.inf.getString("Recomendaciones.Alt")
							+ "\" title=\"" + TAWMain.inf.getString("Recomendaciones.Alt")
							+ "\" align=absmiddle>");
					out.print("<a name=" + p.getCodigo() + ">  "
							+ p.getCodigo() + ": ");
					out
							.println(((Descripcion) TAWDatos.descripciones
									.get(p.getCodigo())).getDescripcion()
									+ " </div>");
				}
			}
		}
	}
} // fin clase Informe
