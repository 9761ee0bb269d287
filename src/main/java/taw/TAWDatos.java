/*
 * Holds static data shared by the whole program: the tables loaded for reports, per-priority
 * counters, the working directory and separator, the field positions in verification, description
 * and recommendation files, and formats, borders and a comparator used when building the UI. The
 * private constructor keeps it from being instantiated.
 */
package taw;

import java.awt.Color;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

class TAWDatos {
  // datos para los informes
  static Hashtable etiquetas;
  /**
   * Indexed by problem code; each value is cast to Descripcion by the review panels.
   */
  static Hashtable descripciones;
  static Hashtable recomendaciones;
  static Hashtable problemas;
  static int general1M=0;
  static int general2M=0;
  static int general3M=0;

  /**
   * Base directory for images and help pages, taken from the working directory at startup.
   */
  static final String path = System.getProperty("user.dir");
  static final String dir = System.getProperty("file.separator");

  // formato de los ficheros de verificación/descripciones/recomendaciones
  static final int EXP_REG=0;
  /**
   * Field positions within one record of the verification, description and recommendation files.
   */
  static final int CODIGO=1;
  static final int PRIORIDAD=2;
  static final int DESCRIPCION=3;
  static final int TIPO_ERROR=4;

  // utilidades
  static final ComparatorCodigos comparatorCodigos = new ComparatorCodigos();
  /**
   * Pads numbers to at least four digits, so 7 prints as 0007.
   */
  static final DecimalFormat decimalFormat = new DecimalFormat("0000");
  /**
   * The k pattern prints the hour as 1 to 24.
   */
  static final DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy k:mm");
  static final Border emptyBorder = BorderFactory.createEmptyBorder(3,3,3,3);
  static final Border lineBorder = BorderFactory.createLineBorder(Color.black,1);

  // idiomas disponibles
  static final Locale idiomas[] = {new Locale("es","ES"),new Locale("en","GB")};


  //**************************************************************************
  private TAWDatos() {
  }

  //**************************************************************************
}
