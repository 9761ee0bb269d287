/*
 * Holds the program settings as shared static fields, read from and written to a binary file, and
 * copied to and from a Preferencias dialog. cargarConfiguracion must run first, since it sets the
 * file path that guardarConfiguracion writes to. guardarConfiguracion takes the dialog values,
 * saves them, and then applies the user agent and proxy as JVM system properties.
 */
package taw;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class Configuracion {
  static String fichero;

  static boolean enableProxy = false;
  static String proxyHost = "";
  static String proxyPort = "";
  static int identificacion = 0;
  static int idioma = 0;
  static boolean enableJavascript = false;
  static int detalle = 0;
  static boolean altDescripcion = false;
  
  /**Etiquetas de identificación */
  private static String etiquetaTAW = "TAW";
  private static String etiquetaIExplorer = "Internet Explorer 5.0";
  private static String etiquetaNetscape = "Netscape 4.7";

  private static String httpIdTAW = "TAWEXE/1.2 [ES] WIN NT";
  private static String httpIdIExplorer = "Mozilla/4.0 (compatible; MSIE 5.0; Windows 98)";
  private static String httpIdNetscape = "Mozilla/4.7 [ES] (WinNT; I)";

  /**
   * Both arrays share indexes: identificacion selects entry i of each, so it must stay within 0 to
   * 2.
   */
  static String[] etiquetasIdentificacion = {etiquetaTAW, etiquetaIExplorer, etiquetaNetscape};
  static String[] httpIdentificacion = {httpIdTAW, httpIdIExplorer, httpIdNetscape};
  
  static void cargarConfiguracion() {
    DataInputStream dis = null;
    try {
      System.err.println(System.getProperty("user.dir"));
      fichero = System.getProperty("user.dir")+ TAWDatos.dir + "config" + TAWDatos.dir + "config.cfg";
      dis = new DataInputStream(new FileInputStream(fichero));
      // Fields are read in a fixed order (boolean, two strings, two ints, boolean, int, boolean)
      // that must match the write order in guardarConfiguracion. If the file is missing or too
      // short, fields not yet read keep their defaults.
      enableProxy = dis.readBoolean();
      proxyHost = dis.readUTF();
      proxyPort = dis.readUTF();
      identificacion = dis.readInt();
      idioma = dis.readInt();
      enableJavascript = dis.readBoolean();
      detalle = dis.readInt();
      altDescripcion = dis.readBoolean();
      dis.close();
    }
    catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
      /* FALTA POR MANEJAR EXCEPCIONES */
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
      /* FALTA POR MANEJAR EXCEPCIONES */
    }
    finally {
      try { if (dis != null) dis.close(); } catch (IOException ioe) {}
    }
  }

  static void mostrarConfiguracion(Preferencias p) {
    p.proxyHost.setText(proxyHost);
    p.proxyPort.setText(proxyPort);
    p.enableProxy.setSelected(enableProxy);
    p.identificacion.setSelectedIndex(identificacion);
    p.idioma.setSelectedIndex(idioma);
    p.enableJavascript.setSelected(enableJavascript);
    // Informe.LINEA, REDUCIDO and COMPLETO select informeLinea, informeReducido or informeCompleto;
    // any other value selects none.
    switch (detalle) {
      case Informe.LINEA : {
        p.informeLinea.setSelected(true);
        break;
      }
      case Informe.REDUCIDO : {
        p.informeReducido.setSelected(true);
        break;
      }
      case Informe.COMPLETO : {
        p.informeCompleto.setSelected(true);
        break;
      }
    }
    p.altDescripcion.setSelected(altDescripcion);
  }

  static void guardarConfiguracion(Preferencias p) {
    DataOutputStream dos = null;
    try {
      dos = new DataOutputStream(new FileOutputStream(fichero));
      enableProxy = p.enableProxy.isSelected();
      dos.writeBoolean(enableProxy);
      proxyHost = p.proxyHost.getText();
      dos.writeUTF(proxyHost);
      proxyPort = p.proxyPort.getText();
      dos.writeUTF(proxyPort);
      identificacion = p.identificacion.getSelectedIndex();
      dos.writeInt(identificacion);
      idioma = p.idioma.getSelectedIndex();
      dos.writeInt(idioma);
      enableJavascript = p.enableJavascript.isSelected();
      dos.writeBoolean(enableJavascript);
      // A report button must be selected and its action command must parse as an integer;
      // otherwise an unchecked exception escapes both catch blocks.
      detalle = Integer.parseInt(p.grupoInforme.getSelection().getActionCommand());
      dos.writeInt(detalle);
      altDescripcion = p.altDescripcion.isSelected();
      dos.writeBoolean(altDescripcion);
      dos.close();
    }
    catch (FileNotFoundException fnfe) {
      /* FALTA POR MANEJAR EXCEPCIONES */
      return;
    }
    catch (IOException ioe) {
      /* FALTA POR MANEJAR EXCEPCIONES */
      return;
    }
    finally {
      try { if (dos != null) dos.close(); } catch (IOException ioe) {}
    }
    // Reached only after a successful write; an identificacion outside 0 to 2 throws here. With
    // the proxy disabled, both proxy properties are set to empty strings.
    System.setProperty("http.agent", httpIdentificacion[identificacion]);
    if (enableProxy) {
      System.setProperty("http.proxyHost", proxyHost);
      System.setProperty("http.proxyPort", proxyPort);
    }
    else {
      System.setProperty("http.proxyHost", "");
      System.setProperty("http.proxyPort", "");
    }
  }
}
