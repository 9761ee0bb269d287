/*
 * Writes every problem code known in TAWDatos.descripciones to one XML file on a worker thread,
 * with the pages checked for each code and their line numbers. The codes are sorted by
 * comparatorCodigos. Each page's problem table is looked up first by the code's priority and then
 * by the code. Status and progress go to the frame, whose state is set to ESTADO_PARADO when the
 * export ends or the file cannot be opened.
 */
package taw;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Clase que exporta a XML
 */

class ExportarXML extends Thread {
  TAWInternalTableModel datos;
  TAWInternalTable tabla;
  TAWInternalFrame frame;
  File fichero;
  File directorioInforme;

  // Constructor
  ExportarXML(File fichero, TAWInternalFrame frame) {
    this.datos = frame.tabla.getModelo();
    this.fichero = fichero;
    this.frame = frame;
    this.tabla = frame.tabla;
  }


  // Exporta el informe al fichero XML seleccionado.
  public void run() {
    exportarXML();
  }

 public void exportarXML() {
    PrintWriter ficheroXML = null;

    // A name without the .xml suffix gets it appended, e.g. "informe" becomes "informe.xml".
    if(!fichero.getName().endsWith(".xml"))
      fichero = new File(fichero.getParentFile(),fichero.getName()+".xml");

    try {
      ficheroXML = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fichero), Charset.forName("ISO-8859-1")));
    } catch(FileNotFoundException fnfe) {
      frame.setEstado(TAWInternalFrame.ESTADO_PARADO);
      frame.clearStatusBar();
      frame.setStatusString(fnfe.getMessage());
      return;
    }
    frame.setStatusString(TAWMain.rb.getString("Status.Exportando"));

    ficheroXML.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>");
    String direcDtd = System.getProperty("user.dir");
    // The DOCTYPE points at export.dtd in the config folder under the working directory.
    ficheroXML.println("<!DOCTYPE informe_xml SYSTEM \"" + direcDtd + TAWDatos.dir + "config" + TAWDatos.dir + "export.dtd\">");
    ficheroXML.println("<informe fecha=\""+TAWDatos.dateFormat.format(new Date())+"\" programa=\""+TAWMain.rb.getString("Aplicacion.Nombre")+"\" version=\""+TAWMain.rb.getString("Aplicacion.Version")+"\">");

    Vector codigos = new Vector(TAWDatos.descripciones.keySet());
    if (codigos != null) {
      Collections.sort(codigos,TAWDatos.comparatorCodigos);
      String tipoAnterior = "";
      for (int i=0; i < codigos.size(); i++) {
        // Progress counts codes, not pages: code 3 of 12 gives 25 percent.
        notificarProgreso(i+1,codigos.size());
        String codigo = codigos.elementAt(i).toString();
        Descripcion des = (Descripcion)TAWDatos.descripciones.get(codigo);
        ficheroXML.println("<problema codigo=\""+codigo+"\" prioridad=\""+des.getPrioridad()+"\" descripcion=\""+escaparXML(des.getDescripcion())+"\">");
        TAWInternalTableModel modelo = tabla.getModelo();
        for (int j=0;j<modelo.getRowCount();j++) {
          // tablaPrioridad is the page's table for the code's priority. Pages with no table for
          // that priority are left out of this problema element.
          Hashtable tablaPrioridad = (Hashtable) modelo.getInfoSite(j).getProblemas().get(des.getPrioridad());
          if (tablaPrioridad != null) {
            Vector num = (Vector) tablaPrioridad.get(codigo);
            if (num != null && num.size() > 0) {
              ficheroXML.println("<pagina url=\""+escaparXML(modelo.getInfoSite(j).url.toString())+"\" problemas=\""+num.size()+"\">");
              // Agrupa los problemas consecutivos iguales en una sola línea con su número de ocurrencias
              int cont = 0;
              Problema problema1 = (Problema)num.elementAt(0);
              // Collapses runs of consecutive equal Problema objects. With [A, A, B], A is printed
              // with 2 occurrences when B is reached, and the line after the loop prints the last
              // run, B with 1.
              for (int k=0; k<num.size(); k++) {
                if (num.elementAt(k).equals(problema1)) {
                  cont++;
                } else {
                  ficheroXML.println("<linea numero=\""+TAWDatos.decimalFormat.format(problema1.getNumeroLinea())+"\" ocurrencias=\""+cont+"\"/>");
                  problema1 = (Problema)num.elementAt(k);
                  cont=1;
                }
              }
              ficheroXML.println("<linea numero=\""+TAWDatos.decimalFormat.format(problema1.getNumeroLinea())+"\" ocurrencias=\""+cont+"\"/>");
            } else ficheroXML.println("<pagina url=\""+escaparXML(modelo.getInfoSite(j).url.toString())+"\" numero=\"0\">");
            ficheroXML.println("</pagina>");
          }
        }
        ficheroXML.println("</problema>");
      }
      ficheroXML.println("</informe>");
      ficheroXML.flush();
      ficheroXML.close();
      frame.setEstado(TAWInternalFrame.ESTADO_PARADO);
      frame.clearStatusBar();
      frame.setStatusString(TAWMain.rb.getString("Status.Exportado"));
      borrarStatusBar();
    }
  }

  // Sustituye los caracteres especiales de XML para usar el texto como valor de atributo
  private static String escaparXML(String texto) {
    if (texto == null) return null;
    // '&' is replaced first so the added entities are not escaped again. Apostrophes are left as
    // they are because the attributes are written in double quotes.
    return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  protected void notificarProgreso(final double actual, final double total) {
    SwingUtilities.invokeLater(new Runnable(){
      public void run(){
        frame.setProgreso((int)((actual/total)*100));
      }
    });
  }

  protected void borrarStatusBar() {
    try {
      // Waits two seconds on the export thread before clearing the status bar; an interrupt skips
      // the clear.
      Thread.sleep(2000);
      frame.clearStatusBar();
    } catch (InterruptedException e) {
    }
  }

}
