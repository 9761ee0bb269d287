/*
 * Writes the analyzed pages as a set of HTML files on a worker thread. It first moves the summary
 * built by Resumen into informes/resumen.html. It then writes index.html with one table row per
 * model row, linking to {i}url.html and {i}inf.html inside informes. Finally it fills those two
 * files for each row and reports progress to the frame. Both loops use the row index i, so they
 * rely on the model keeping the same rows while the export runs.
 */
package taw;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.SwingUtilities;

/**
 * Clase que exporta a HTML
 */

class ExportarHTML extends Thread {
  TAWInternalTableModel datos;
  TAWInternalTable tabla;
  TAWInternalFrame frame;
  File directorio;
  File directorioInforme;

  // Constructor: crea el directorio "informes" dentro del directorio de destino
  ExportarHTML(File directorio, TAWInternalFrame frame) {
    this.datos = frame.tabla.getModelo();
    this.directorio = directorio;
    directorioInforme = new File(directorio,"informes");
    directorioInforme.mkdir();
    this.frame = frame;
    this.tabla = frame.tabla;
  }


  // Genera el resumen, el fichero "index.html" y, a continuación, el fuente y el informe de cada página.
  public void run() {
    // The frame is put in ESTADO_EXPORTANDO during the export. It goes back to ESTADO_PARADO at the
    // end, or when the summary or index.html cannot be written.
    frame.setEstado(TAWInternalFrame.ESTADO_EXPORTANDO);
    int numpag = datos.getRowCount();

    try {
      // The summary file is moved, not copied, over any earlier one and across file systems. An
      // IOException here ends the export before index.html exists.
      Files.move(Resumen.crearResumen(tabla,false).toPath(),new File(directorioInforme,"resumen.html").toPath(),StandardCopyOption.REPLACE_EXISTING);
    } catch(IOException ee) {
      frame.setEstado(TAWInternalFrame.ESTADO_PARADO);
      return;
    }
    
    PrintWriter ficheroInf = null;
    try {
      ficheroInf = new PrintWriter(new FileOutputStream(new File(directorio,"index.html")),true);
    } catch(FileNotFoundException fnfe) {
      fnfe.printStackTrace();
      frame.setEstado(TAWInternalFrame.ESTADO_PARADO);
      return;
    }

    ficheroInf.print("<HTML lang=\"es\"><BODY>");
    ficheroInf.println("<H1>"+TAWMain.inf.getString("ExportarHTML.Resumen")+"</H1><BR>");
    
    ficheroInf.print("<A href=\"informes\\resumen.html\">");
    ficheroInf.print(TAWMain.inf.getString("ExportarHTML.Resumen.Enlace"));
    ficheroInf.print("</A>");
    ficheroInf.println("<H1>"+TAWMain.inf.getString("ExportarHTML.Informe")+"</H1><BR>");
    
    ficheroInf.print("<TABLE summary=\"");
    ficheroInf.print(TAWMain.inf.getString("ExportarHTML.Table.Summary"));
    ficheroInf.print("\" border=\"1\"><TH>");
    ficheroInf.print(TAWMain.inf.getString("ExportarHTML.TH.Accesible"));
    ficheroInf.print("</TH><TH>");
    ficheroInf.print(TAWMain.inf.getString("ExportarHTML.TH.Tipo1"));
    ficheroInf.print("</TH><TH>");
    ficheroInf.print(TAWMain.inf.getString("ExportarHTML.TH.Tipo2"));
    ficheroInf.print("</TH><TH>");
    ficheroInf.print(TAWMain.inf.getString("ExportarHTML.TH.Tipo3"));
    ficheroInf.print("</TH><TH>");
    ficheroInf.print(TAWMain.inf.getString("ExportarHTML.TH.Url"));    
    ficheroInf.print("</TH><TH>");
    ficheroInf.print(TAWMain.inf.getString("ExportarHTML.TH.Informe"));
    ficheroInf.println("</TH>");
    for (int i=0;i<numpag;i++) {
      ficheroInf.println("<TR>");
      
      String accesible = null;
      // The first column shows a localized valid or invalid label based on esAccesible. Model
      // columns 1 to 3 are written as they are, and column 4 is HTML-escaped.
      if (datos.esAccesible(i)) accesible = TAWMain.inf.getString("ExportarHTML.Valida");
      else accesible = TAWMain.inf.getString("ExportarHTML.Invalida");
      ficheroInf.print("<TD align=\"center\">");
      ficheroInf.print(accesible);
      ficheroInf.print("</TD><TD align=\"center\">");
      ficheroInf.print(datos.getValueAt(i,1));
      ficheroInf.print("</TD><TD align=\"center\">");
      ficheroInf.print(datos.getValueAt(i,2));
      ficheroInf.print("</TD><TD align=\"center\">");
      ficheroInf.print(datos.getValueAt(i,3));
      // Links use a backslash and the row index as a file-name prefix, e.g. row 2 links to
      // informes\2url.html and informes\2inf.html.
      ficheroInf.print("</TD><TD><A href=\"informes\\"+i+"url.html\">");
      ficheroInf.print(escaparHTML(String.valueOf(datos.getValueAt(i,4))));
      ficheroInf.print("</A></TD><TD><A href=\"informes\\"+i+"inf.html\">");
      ficheroInf.print(TAWMain.inf.getString("ExportarHTML.Informe.Enlace"));
      ficheroInf.print("</A></TD>");
      ficheroInf.println();
      ficheroInf.println("</TR>");
    }
    ficheroInf.println("</TABLE></BODY></HTML>");
    ficheroInf.flush();
    ficheroInf.close();

    for (int i=0;i<numpag;i++) {
      frame.setStatusString(TAWMain.rb.getString("Status.Exportando")+" "+datos.getInfoSite(i).getUrl());
      // Progress is counted per page, e.g. page 2 of 4 gives (2/4)*100 = 50 percent; with no rows
      // this loop does not run.
      notificarProgreso(i+1,numpag);
      File source = new File(directorioInforme, i + "url.html");
      try {
        // Exactly one branch copies: an existing file is overwritten, while a missing one is
        // created first, since createNewFile returns true only when the file did not exist.
        if (source.exists())
          copiarFichero(datos.getInfoSite(i).getSource(),source);
        if (source.createNewFile())
          copiarFichero(datos.getInfoSite(i).getSource(),source);
      }
      catch(IOException e) {
        e.printStackTrace();
      }
      
      Informe.imprimirInforme(new File(directorioInforme,i + "inf.html"),datos.getInfoSite(i));
    }
    frame.setEstado(TAWInternalFrame.ESTADO_PARADO);
    frame.clearStatusBar();
    frame.setStatusString(TAWMain.rb.getString("Status.Exportado"));
    borrarStatusBar();
  }

  // Sustituye los caracteres especiales de HTML para mostrar el texto tal cual
  private static String escaparHTML(String texto) {
    // Replacing '&' first keeps the entities added by later replacements intact: "a<b" becomes
    // "a&lt;b", whereas doing '&' last would give "a&amp;lt;b".
    if (texto == null) return null;
    return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }

  // Copia el fichero 1 en el fichero 2
  void copiarFichero(File origen,File destino) {
    FileInputStream fis = null;
    FileOutputStream fos = null;
    try {
      fis = new FileInputStream(origen);
      fos = new FileOutputStream(destino);
      // Copies in 4096-byte blocks, writing only the count each read returned; on an error the
      // trace is printed and copying stops.
      byte[] buf = new byte[4096];
      int i = 0;
      while((i=fis.read(buf))!=-1)
        fos.write(buf,0,i);
      fis.close();
      fos.close();
    } catch(FileNotFoundException fnfe) {
      fnfe.printStackTrace();
    } catch(IOException ioe) {
      ioe.printStackTrace();
    } finally {
      try { if (fis != null) fis.close(); } catch(IOException ioe) {}
      try { if (fos != null) fos.close(); } catch(IOException ioe) {}
    }
  }

  protected void notificarProgreso(final double actual, final double total) {
    SwingUtilities.invokeLater(new Runnable(){
      public void run(){
        // Runs on the Swing event thread through invokeLater; the fraction is truncated to an int
        // percentage.
        frame.setProgreso((int)((actual/total)*100));
      }
    });
  }

  protected void borrarStatusBar() {
    try {
      // Sleeps on the export thread, not the Swing thread; an interrupt during the wait skips the
      // clear.
      Thread.sleep(2000);
      frame.clearStatusBar();
    } catch (InterruptedException e) {
    }
  }
}
