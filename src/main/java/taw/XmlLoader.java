/*
 * Carga el fichero de reglas (config/reglas.xml) y construye las tablas que usa el programa:
 * reglas por etiqueta, descripciones por código, recomendaciones por prioridad y, en proTable,
 * las revisiones manuales generales de prioridad 1M, 2M y 3M. Formato del fichero:
 *
 *   <reglas>
 *     <punto codigo="1.1" prioridad="1A" descripcion="...">
 *       <regla etiqueta="IMG" error="-">expresión</regla>     (una o más)
 *     </punto>
 *     <general codigo="2.1" prioridad="1M" descripcion="..."/>
 *     <recomendacion codigo="3.2" prioridad="2M" descripcion="..."/>
 *   </reglas>
 *
 * La expresión es Perl 5 (gnu.regexp), sin distinguir mayúsculas, y debe casar con la etiqueta
 * entera. error="-" marca problema si no casa y error="+" si casa. Varias condiciones se separan
 * con "__": todas salvo la última deben casar para comprobar la última.
 */
package taw;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.RESyntax;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlLoader {

	private static final String[] PRIORIDADES = {"1A", "1M", "2A", "2M", "3A", "3M"};
	private static final String[] MANUALES = {"1M", "2M", "3M"};

	private final File fichero;
	private Hashtable tablaEtiquetas = new Hashtable();
	private Hashtable tablaDescripciones = new Hashtable();
	private Hashtable tablaRecomendaciones = new Hashtable();
	/** Prioridad manual ("1M", "2M", "3M") → código → Vector con el Problema general. */
	public Hashtable proTable = new Hashtable();

	public XmlLoader(String fichero) throws FileNotFoundException {
		this.fichero = new File(fichero);
		if (!this.fichero.isFile()) throw new FileNotFoundException(fichero);
	}

	public void loadXmlToMemory() throws Exception {
		Hashtable etiquetas = new Hashtable();
		Hashtable descripciones = new Hashtable();
		Hashtable recomendaciones = new Hashtable();
		Hashtable problemas = new Hashtable();
		for (int i = 0; i < MANUALES.length; i++) problemas.put(MANUALES[i], new Hashtable());

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringComments(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(fichero);
		Element raiz = doc.getDocumentElement();
		if (!raiz.getTagName().equals("reglas"))
			throw new Exception(fichero + ": se esperaba el elemento <reglas>");

		NodeList hijos = raiz.getChildNodes();
		for (int i = 0; i < hijos.getLength(); i++) {
			if (hijos.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
			Element e = (Element) hijos.item(i);
			String nombre = e.getTagName();
			String codigo = atributo(e, "codigo");
			String prioridad = atributo(e, "prioridad");
			String descripcion = atributo(e, "descripcion");
			if (!codigo.matches("\\d+\\.\\d+[a-z]?"))
				throw new Exception("Código no válido: " + codigo);
			if (!esPrioridad(prioridad))
				throw new Exception("Prioridad no válida en " + codigo + ": " + prioridad);
			if (descripciones.containsKey(codigo))
				throw new Exception("Código repetido: " + codigo);
			descripciones.put(codigo, new Descripcion(descripcion, prioridad));

			if (nombre.equals("punto")) {
				NodeList reglas = e.getElementsByTagName("regla");
				if (reglas.getLength() == 0)
					throw new Exception("El punto " + codigo + " no tiene reglas");
				for (int j = 0; j < reglas.getLength(); j++) {
					Element r = (Element) reglas.item(j);
					String etiqueta = atributo(r, "etiqueta").toUpperCase();
					String[] regla = new String[5];
					regla[TAWDatos.EXP_REG] = comprobarExpresion(r.getTextContent().trim(), codigo);
					regla[TAWDatos.CODIGO] = codigo;
					regla[TAWDatos.PRIORIDAD] = prioridad;
					regla[TAWDatos.DESCRIPCION] = descripcion;
					regla[TAWDatos.TIPO_ERROR] = atributo(r, "error");
					if (!regla[TAWDatos.TIPO_ERROR].equals("-") && !regla[TAWDatos.TIPO_ERROR].equals("+"))
						throw new Exception("Tipo de error no válido en " + codigo);
					Vector v = (Vector) etiquetas.get(etiqueta);
					if (v == null) etiquetas.put(etiqueta, v = new Vector());
					v.add(regla);
				}
			} else if (nombre.equals("general")) {
				Hashtable tabla = (Hashtable) problemas.get(prioridad);
				if (tabla == null)
					throw new Exception("Una revisión general debe ser manual: " + codigo);
				Vector v = new Vector(1);
				v.add(problemaGeneral(codigo, prioridad));
				tabla.put(codigo, v);
			} else if (nombre.equals("recomendacion")) {
				Vector v = (Vector) recomendaciones.get(prioridad);
				if (v == null) recomendaciones.put(prioridad, v = new Vector());
				v.add(problemaGeneral(codigo, prioridad));
			} else {
				throw new Exception("Elemento desconocido: <" + nombre + ">");
			}
		}
		tablaEtiquetas = etiquetas;
		tablaDescripciones = descripciones;
		tablaRecomendaciones = recomendaciones;
		proTable = problemas;
	}

	public Hashtable getTablaEtiquetas() {
		return tablaEtiquetas;
	}

	public Hashtable getTablaDescripciones() {
		return tablaDescripciones;
	}

	public Hashtable getTablaRecomendaciones() {
		return tablaRecomendaciones;
	}

	private static Problema problemaGeneral(String codigo, String prioridad) {
		Problema p = new Problema(0, "", 0, codigo, prioridad);
		p.general = true;
		return p;
	}

	private static boolean esPrioridad(String prioridad) {
		for (int i = 0; i < PRIORIDADES.length; i++)
			if (PRIORIDADES[i].equals(prioridad)) return true;
		return false;
	}

	private static String atributo(Element e, String nombre) throws Exception {
		if (!e.hasAttribute(nombre))
			throw new Exception("Falta el atributo " + nombre + " en <" + e.getTagName() + ">");
		return e.getAttribute(nombre).trim();
	}

	/**
	 * Cada condición (separada por "__") debe ser una expresión válida.
	 */
	private static String comprobarExpresion(String exp, String codigo) throws Exception {
		String[] condiciones = exp.split("__", -1);
		for (int i = 0; i < condiciones.length; i++) {
			if (condiciones[i].length() == 0)
				throw new Exception("Expresión no válida en " + codigo + ": " + exp);
			try {
				new RE(condiciones[i], RE.REG_ICASE, new RESyntax(RESyntax.RE_SYNTAX_PERL5_S));
			} catch (REException ree) {
				throw new Exception("Expresión no válida en " + codigo + ": " + ree.getMessage());
			}
		}
		return exp;
	}
}
