/*
 * Crawls a web site on its own thread and checks every opening HTML tag of each page against the
 * regular-expression rules in TAWDatos.etiquetas. run calls analizarSite, which processes
 * listaEnlaces one level at a time; analizarPagina connects, tokenizes the page, writes a
 * temporary copy of its source, checks tags and queues found URLs in listaNivel, which becomes the
 * next level's work. Violations go into errores, keyed by priority and then by rule code, along
 * with per-priority counters. Other threads call parar and setPausado, and progress is reported to
 * AnalizadorListener objects through AnalizadorEvent objects.
 */
package taw;

import adc.parser.HtmlException;
import adc.parser.HtmlStreamTokenizer;
import adc.parser.HtmlTag;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.RESyntax;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * Descripción: Clase Analizador.
 * Nombre: Analizador
 * Padre: Thread
 * Constructor por defecto: -
 */
public class Analizador extends Thread {

  
  /**
   * Link-following modes, also taken from the selected index of the frame's links list. Only
   * FOLDER and DOMAIN restrict URLs in comprobarSeguirLinks, and NO_LINKS forces nivelMaximo to 0.
   */
  public final static int NO_LINKS = 0;
  public final static int FOLDER = 1;
  public final static int DOMAIN = 2;
  public final static int ALL_LINKS = 3;  
  /**
   * Indexes into a rule array. At TIPO_ERROR, "-" means the tag is an error when it does not match
   * the expression, and "+" means it is an error when it does match.
   */
  private static final int EXP_REG = 0;
  private static final int CODIGO = 1;
  private static final int PRIORIDAD = 2;
  private static final int DESCRIPCION = 3;
  private static final int TIPO_ERROR = 4;

  // listas usadas en el analisis
  LinkedList listaEnlaces = new LinkedList();       // lista donde se almacenan los enlaces recogidos
  /**
   * Filled while a level is analyzed, then appended to listaEnlaces and cleared once that level
   * ends.
   */
  LinkedList listaNivel = new LinkedList();         // lista temporal donde se almacenan los enlaces pendientes de analizar de un nivel concreto.
  /**
   * Only pages that were analyzed to the end are added, and lookups rely on URL.equals.
   */
  List listaVisitados = new ArrayList();        // lista donde se almacena los enlaces ya visitados

  // atributos para el analisis
  private URL url = null;                     // objeto URL del sitio analizado
  /**
   * Set to null at the start of each page so that the first filter check resolves against the page
   * URL, then reset from the page URL or from a BASE tag.
   */
  private String base = "";                   // URL base para rutas relativas
  private File archivoSource = null;          // fichero temporal usado cuando se quiere ver el codigo fuente
  private int nivelActual = 0;                // nivel actual de análisis
  private int nivelMaximo = 0;                // nivel máximo de análisis
  private int seguirLinks = 0;                // tipo de seguimiento de enlaces: NO_LINKS, FOLDER, DOMAIN, ALL_LINKS
  private URLConnection conexion = null;      // objeto que realiza la conexion con el URL
  private PrintWriter out = null;             // objeto usado para generar el archivo src
  private Hashtable errores = new Hashtable();// tabla donde se almacenan los errores producidos en el análisis
  /**
   * Both are copied into each Problema that guardarError records.
   */
  private int numLinea = 0;                   // numero de linea donde se produce el error
  private int numEtiqueta = 0;                // numero de etiqueta de evaluacion
  private boolean javascriptEnabled = false;  // valor de habilitar/deshabilitar javascript
  /**
   * Checked only before each page, so stopping takes effect once the current page finishes.
   */
  private boolean parado = false;             // si true el análisis se parará
  boolean pausado = false;                    // si true el análisis se pausará
  // errores encontrados durante el análisis
  private int errores1A = 0;
  private int errores1M = 0;
  private int errores2A = 0;
  private int errores2M = 0;
  private int errores3A = 0;
  private int errores3M = 0;    

  // atributos que indican el estado del análisis
  private double progreso = -1;       // porcentaje del progreso actual respecto a la página
  private double longitud = -1;       // número de caracteres que tiene la página

  // marco donde se muestra el estado del análisis
  TAWInternalFrame frame;


  /*
   * Descripción: Constructor de la clase Analizador.
   * Parámetros:
   *   Recibe como parámetros tres objetos: URL, nivel y tipo de seguimiento de enlaces.
   */
  private Analizador(URL _urlBase, int _niveles, int _seguirLinks){
    // This constructor leaves frame null, so borrarStatusBar cannot be reached safely from an
    // analyzer built this way.
    url = _urlBase;
    nivelMaximo = _niveles;
    nivelActual = 0;
    // Called after nivelMaximo is assigned, so the NO_LINKS override of the level count wins.
    setSeguirLinks(_seguirLinks);
    listaEnlaces.add(url);    
  }

  /*
   * Descripción: Constructor de la clase Analizador.
   * Parámetros:
   *   Recibe como parámetros cuatro atributos: string que representa el URL, nivel,
   *   tipo de seguimiento de enlaces y frame desde donde se llamó al Análisis.
   */
  Analizador(String direccion, int niveles, int links, TAWInternalFrame tif) throws MalformedURLException{
    if (direccion.toLowerCase().startsWith("www.")) direccion = "http://" + direccion;
    url = new URL(direccion);
    nivelMaximo = niveles;
    nivelActual = 0;
    setSeguirLinks(links);
    listaEnlaces.add(url);
    frame = tif;
  }

  /*
   * Descripción: Constructor de la clase Analizador.
   * Parámetros:
   *   Recibe como parámetro el frame desde donde se llamó al Análisis, del que se
   *   obtienen el URL, el nivel y el tipo de seguimiento de enlaces.
   */
  public Analizador(TAWInternalFrame tif) throws MalformedURLException {
    // Throws NumberFormatException if the level field does not hold an integer.
    this(tif.getUrl(), Integer.parseInt(tif.nivel.getText()), tif.links.getSelectedIndex(), tif);
  }

  /*
   * Descripción: Método run.
   * Parámetros:
   *   Recibe como parámetros cero.
   */
  public void run() {
   // Reads the global setting when the thread starts, so later changes to the configuration don't
   // affect a running analysis.
   setJavascriptEnabled(Configuracion.enableJavascript);
   analizarSite();
  }

  public void parar() {
   setParado(true);
  }

  /*
   * Descripción: método setPausado() que realiza o no una pausa en el análisis.
   * Parámetros:
   *   Recibe como parámetros un boolean.
   */
  public void setPausado(boolean pausar) {
    // Pausing only sets the flag, and analizarSite blocks at the next page boundary. Resuming
    // clears it and calls notify while holding the lock, which wakes the waiting analyzer thread.
    if (pausar){
      pausado = true;
    }else{
      pausado = false;
      synchronized(this){
        notify();
      }
    }
  }

  public double getProgreso() {
    return progreso;
  }
  public void setProgreso(double progreso) {
    // The value accumulates: each call adds the length read divided by the total, and it stays at
    // -1 when no content length is known.
    if (longitud == -1) this.progreso = -1;
    else this.progreso += progreso/longitud;
  }

  /*
   * Descripción: método setJavascriptEnabled que habilita el uso de javascript en el analisis
   * Parámetros:
   *   Recibe como parámetros un boolean.
   */
  public void setJavascriptEnabled(boolean b) {
    javascriptEnabled = b;
  }

  /*
   * Descripción: método isJavascriptEnabled que comprueba si esta habilitado el uso de javascript
   * Retorno:
   *   Devuelve un boolean.
   */
  public boolean isJavascriptEnabled() {
    return javascriptEnabled;
  }

  /*
   * Descripción: método conecta que conecta el analizador contra una página Web concreta.
   * Retorno:
   *   Devuelve un boolean.
   */
  private boolean conecta(){
    // getContentType opens the connection. A type other than text/html sends ERROR_NO_HTML, while an
    // I/O failure or a null content type (NullPointerException) sends ERROR_CONEXION, and both
    // return false.
    try{
      conexion = url.openConnection();
      if (!conexion.getContentType().startsWith("text/html")) {
       notificarPaginaAnalizando(new AnalizadorEvent(this, AnalizadorEvent.ERROR_NO_HTML));
       return false;
      }
      // From here on, url is the URL the connection reports, which later base and link resolution
      // use.
      url = conexion.getURL();
      return true;
    }catch(IOException ioe){
      notificarPaginaAnalizando(new AnalizadorEvent(this, AnalizadorEvent.ERROR_CONEXION));
      return false;
    }catch(NullPointerException npe){
      notificarPaginaAnalizando(new AnalizadorEvent(this, AnalizadorEvent.ERROR_CONEXION));
      return false;
    }
  }

  public URL getURL(){
    return url;
  }

  public void setURL(URL url){
    this.url = url;
  }

  public File getArchivoSource(){
    return archivoSource;
  }

  public void setNivelMaximo(int niveles) {
    nivelMaximo = niveles;
  }

  public int getNivelMaximo() {
    return nivelMaximo;
  }

  public void setNivelActual(int nivel) {
    nivelActual = nivel;
  }

  public int getNivelActual() {
    return nivelActual;
  }

  /**
   * With NO_LINKS the level limit becomes 0, so only the starting page is analyzed.
   */
  public void setSeguirLinks(int seguirLinks) {
    this.seguirLinks = seguirLinks;
    if (this.seguirLinks == NO_LINKS) nivelMaximo = 0;
  }

  public int getSeguirLinks() {
    return seguirLinks;
  }

  public Hashtable getErrores() {
    return errores;
  }

  public int getErrores1A() {
    return errores1A;
  }

  public int getErrores1M() {
    return errores1M;
  }

  public int getErrores2A() {
    return errores2A;
  }

  public int getErrores2M() {
    return errores2M;
  }

  public int getErrores3A() {
    return errores3A;
  }

  public int getErrores3M() {
    return errores3M;
  }

  public LinkedList getListaNivel() {
    return listaNivel;
  }

  /*
   * Descripción: Método que comprueba si la URL es correcta.
   *   Se comprueba que no sea una dirección email, ni ancoras, ni protocolos como ftp, news, telnet...
   * Parámetros:
   *   Recibe como parámetros dos objetos: URL actual y etiqueta URL.
   * Retorno:
   *   Devuelve un objeto URL.
   */
  protected URL getUrlLink(URL urlActual, String link){
    if (link == null) return null;
    String linkMayusculas = link.toUpperCase();
    if (link.indexOf('#') != -1 ||
        link.indexOf('@') != -1 ||
        linkMayusculas.startsWith("MAILTO") ||
        linkMayusculas.startsWith("FTP") ||
        linkMayusculas.startsWith("NEWS") ||
        linkMayusculas.startsWith("TELNET") ||
        linkMayusculas.startsWith("JAVASCRIPT") ||
        linkMayusculas.startsWith("HTTPS")){
      return null;
    }
    return comprobarSeguirLinks(urlActual, link);
  }

  /*
   * Descripción: Método que comprueba si un determinado enlace debe o no seguirse.
   *
   * Parámetros:
   *   Recibe como parámetros dos objetos: URL actual y etiqueta URL.
   * Retorno:
   *   Devuelve un objeto URL.
   */
  protected URL comprobarSeguirLinks(URL urlActual, String link){
    // Resolves the link against base when one is set, otherwise against urlActual, then applies
    // the seguirLinks filter; any MalformedURLException, including from a bad base, gives null.
    URL urlLink;
    try {
      if (base == null) urlLink = new URL(urlActual, link);
      else urlLink = new URL(new URL(base), link);

      if (urlLink.toString().equals("http://" + urlLink.getHost()))
        urlLink = new URL(urlLink.toString() + "/");

      // NO_LINKS and ALL_LINKS have no case, so their links pass unfiltered. FOLDER falls through to
      // the host check of DOMAIN when the page URL has no file part.
      switch(seguirLinks) {
        case FOLDER:
          // sin ruta de fichero se comprueba solo el dominio
          if (!url.getFile().equals("")) {
            String directorioBase = url.toString().substring(0, url.toString().lastIndexOf('/')+1);
            if (!urlLink.toString().startsWith(directorioBase))  urlLink = null;
            break;
          }
        case DOMAIN:
          String directorioBase = url.getHost();
          if (!urlLink.getHost().equals(directorioBase))   urlLink = null;
      }
      return urlLink;
    } catch(MalformedURLException me){
      return null;
    }
  }

  /*
   * Descripción: método comprobarEtiqueta que comprueba si una etiqueta cumple o no con una determinada regla.
   * Parámetros:
   *   Recibe como parámetros dos objetos: regla y etiqueta.
   */
  protected void comprobarEtiqueta(String []regla, String tag){
    RE re = null;

    if (regla[EXP_REG].indexOf("__") == -1){
      try{
        re = new RE(regla[EXP_REG], RE.REG_ICASE, new RESyntax (RESyntax.RE_SYNTAX_PERL5_S));
        if ((!re.isMatch(tag) && regla[TIPO_ERROR].equals("-")) ||
             (re.isMatch(tag)  && regla[TIPO_ERROR].equals("+"))){
          contabilizaError(regla[PRIORIDAD]);
          guardarError(regla, tag);
        }
      }catch(REException e){
        System.err.println("REExpresion: " + e);
      }
    }else{
      // todas las condiciones salvo la última deben cumplirse para evaluar la última
      StringTokenizer st = new StringTokenizer(regla[EXP_REG].replace("__","\0"),"\0");
      int numCondiciones = st.countTokens();
      boolean condiciones = true;

      while ((st.hasMoreTokens()) && (numCondiciones > 1) && condiciones){
        try{
          re = new RE(st.nextToken(),RE.REG_ICASE, new RESyntax (RESyntax.RE_SYNTAX_PERL5_S));
        }catch(REException e){
          System.err.println("REExpresion: " + e);
          return;
        }
        if (!re.isMatch(tag))
          condiciones = false;
        numCondiciones--;
      }
      if (condiciones){
        try{
          re = new RE(st.nextToken(),RE.REG_ICASE, new RESyntax (RESyntax.RE_SYNTAX_PERL5_S));
        }catch(REException e){
          System.err.println("REExpresion: " + e);
          return;
        }
        if ((!re.isMatch(tag) && regla[TIPO_ERROR].equals("-")) ||
            (re.isMatch(tag)  && regla[TIPO_ERROR].equals("+"))){
          contabilizaError(regla[PRIORIDAD]);
          guardarError(regla, tag);
        }
      }
    }
  }

  /*
   * Descripción: método guardarError que guarda en una tabla el error producido en el análisis.
   * Parámetros:
   *   Recibe como parámetros dos objetos: regla y etiqueta.
   */
  protected void guardarError(String[]regla, String tag){
    Hashtable prioridad = (Hashtable) errores.get(regla[PRIORIDAD]);
    if (prioridad == null) prioridad = new Hashtable();
    Vector numLineas = (Vector) prioridad.get(regla[CODIGO]);
    if (numLineas == null) numLineas = new Vector();
    numLineas.addElement(new Problema(numLinea, tag, numEtiqueta, regla[CODIGO], regla[PRIORIDAD]));
    prioridad.put (regla[CODIGO], numLineas);
    errores.put (regla[PRIORIDAD], prioridad);
  }

  /*
   * Descripción: Método inicializarAnalizador que prepara el analisis para un nuevo análisis
   */
  protected void inicializarAnalizador(){
    errores.clear();
    cloneProblemas(errores, TAWDatos.problemas, "1M");
    cloneProblemas(errores, TAWDatos.problemas, "2M");
    cloneProblemas(errores, TAWDatos.problemas, "3M");
    errores3A = errores2A = errores1A = 0;
    errores1M = TAWDatos.general1M;
    errores2M = TAWDatos.general2M;
    errores3M = TAWDatos.general3M;
    numEtiqueta = 0;
    longitud = progreso = -1;
  }

  /**
   * Requires problemas to hold the given priority with a non-empty Vector for each code; otherwise
   * the cast or elementAt(0) throws.
   */
  private void cloneProblemas(Hashtable errores, Hashtable problemas, String pri){
    Hashtable copiaTabla = new Hashtable();
    Hashtable prioridad = (Hashtable)problemas.get(pri);
    for (Enumeration claves = prioridad.keys() ; claves.hasMoreElements() ;){
      String codigo = (String) claves.nextElement();
      Vector v = (Vector)prioridad.get(codigo);
      Vector copiaVector = new Vector(1);
      // no se coge la copia completa sino que se coge sólo el primer elemento del vector
      Problema p = (Problema)v.elementAt(0);
      copiaVector.add(p.clone());
      copiaTabla.put(codigo, copiaVector);
    }
    errores.put(pri, copiaTabla);
  }

  /*
   * Descripción: Método contabilizaError que anota la cantidad de errores producidos durante el análisis.
   * Parámetros:
   *   Recibe como parámetro la prioridad del error.
   */
  protected void contabilizaError(String tipo){
    // A priority string outside these six is not counted anywhere.
    if(tipo.equals("1A")) errores1A++;
    if(tipo.equals("1M")) errores1M++;
    if(tipo.equals("2A")) errores2A++;
    if(tipo.equals("2M")) errores2M++;
    if(tipo.equals("3A")) errores3A++;
    if(tipo.equals("3M")) errores3M++;
  }

  public void setParado(boolean parar) {
    parado = parar;
  }

  /*
   * Descripción: Método analizarSite.
   *   Este método es el encargado de recorrer todos los niveles definidos a partir de la página base.
   * Parámetros:
   *   Recibe como parámetros cero.
   */
  public void analizarSite(){
    while (nivelActual <= nivelMaximo) {
      ListIterator itr = listaEnlaces.listIterator();
      while (itr.hasNext() && !parado) {
        setURL((URL) listaEnlaces.removeFirst()); // obtenemos la primera pagina
        analizarPagina();
        try {
            conexion.getInputStream().close();
        } catch(IOException ioe){}
        // The pause point between pages; the while loop checks the flag again after each wake-up,
        // so the thread only continues once setPausado(false) has cleared it.
        synchronized(this) {
          while (pausado) {
              try {
                  wait();
              } catch (InterruptedException ie) {}
          }
        }
      }
      // Once parado is set, the inner loop is skipped, so the remaining levels run out without
      // analysis and the end-of-site event still fires.
      nivelActual++;
      listaEnlaces.addAll(listaNivel);
      listaNivel.clear();
    }
    // LAST_PAGE marks the end of the whole site, and the status bar is then cleared after a
    // two-second delay.
    notificarPaginaAnalizando(new AnalizadorEvent(this, AnalizadorEvent.LAST_PAGE));
    borrarStatusBar();
    try {
        conexion.getInputStream().close();
    } catch(IOException ioe){}
  }

  /*
   * Descripción: Método analizarPagina que es el encargado de recorrer el HTML de la página
   *    proporcionado en la conexión y comprobar sus etiquetas. Las etiquetas vacías
   *    serán ignoradas.
   * Retorno:
   *    Devuelve un boolean que indica si la página se ha analizado correctamente.
   */
  public boolean analizarPagina() {
    inicializarAnalizador();
    base = null;
    // Iniciar analizis.
    notificarPaginaAnalizando(new AnalizadorEvent(this, AnalizadorEvent.CONECTANDO));
    if(!conecta()) {
      return false;  // no se ha podido conectar con el servidor.
    }
    longitud = conexion.getContentLength();
    if (longitud == -1) progreso = -1;
    else progreso = 0;

    if(comprobarSeguirLinks(url, "") == null) return false; // url no seguido
    if (listaVisitados.contains(url)) return false; // url ya visitado

    notificarPaginaAnalizando(new AnalizadorEvent(this));
    try {
      // crear el archivo temporal src
      archivoSource = File.createTempFile("taw",".htm",new File(TAWDatos.path+TAWDatos.dir+"informes"));
      archivoSource.deleteOnExit();
      out = new PrintWriter(new FileOutputStream(archivoSource), true);
   
      base = url.toString();
      if (base.indexOf(".htm")!=-1) 
        base = base.substring(0, base.lastIndexOf("/")+1);

      String token = "";
      String espacio = "";
      int tipoTag = 0;
      HtmlStreamTokenizer tokenizer = new HtmlStreamTokenizer(conexion.getInputStream());
      HtmlTag tag = new HtmlTag();
      while(tokenizer.nextToken() != -1) {
        Thread.yield();
        try {
          int tipoToken = tokenizer.getTokenType();
          numLinea = tokenizer.getLineNumber();

          // The output runs one token behind: each pass writes the whitespace and token kept from
          // the previous pass, and the last pair is written after the loop.
          out.print(espacio);
          out.print(token);                   // imprimir siguiente token

          espacio = tokenizer.getWhiteSpace().toString();   // obtener siguiente white space

          // texto
          if (tipoToken == -2)     {
            token = tokenizer.getStringValue().toString();
          }
          // comentario
          if (tipoToken == -4)  {
            token = "<!--" + tokenizer.getStringValue() + "-->";
          }
          // etiqueta
          if (tipoToken == -3)      {
            token = "<" + tokenizer.getStringValue() + ">";
            
            numEtiqueta++;
            // An empty tag still counts in numEtiqueta, but continue skips the rule checks and the
            // progress update below.
            if (token.equals("<>")){
              continue;
            }else{
              HtmlStreamTokenizer.parseTag(tokenizer.getStringValue(), tag);
              tipoTag = tag.getTagType();
              if (!tag.isEndTag()){
                String etiqueta = tag.getTagString().toUpperCase();
                // Rules are looked up by the uppercased tag name, and each Vector element is a
                // rule array for comprobarEtiqueta.
                Vector vector = (Vector) TAWDatos.etiquetas.get(etiqueta);
                if (vector!= null){
                  // comprobar error de cada una de las etiquetas (reglas) con la expresion regular
                  for (int i=0; i<vector.size();i++) {
                    comprobarEtiqueta((String[]) vector.elementAt(i), token);
                  }
                }
              }
              
              // Existe <BASE href="ruta">
              if (tipoTag==10 && !tag.isEndTag()){        
                // If the BASE tag has no href, base becomes null and later links resolve against
                // the page URL.
                base = tag.getParam("href");
              }

              // Busco en las IMG
              if (tipoTag==38 && !tag.isEndTag()){
                // Unlike links, image sources are queued at every level, and only the visited list
                // is checked for duplicates.
                URL urlLink = getUrlLink(url, tag.getParam("src"));
                if ((urlLink != null) && (!listaVisitados.contains(urlLink))) {
                  listaNivel.add(urlLink);
                }
              }

              // Busco en los enlaces y los inserto en el array
              if ((tipoTag==1 || tipoTag==6) && !tag.isEndTag() && nivelActual < nivelMaximo){
                URL urlLink = getUrlLink(url, tag.getParam("href"));
                if ((urlLink != null) && 
                    (!listaVisitados.contains(urlLink)) &&
                    (!listaNivel.contains(urlLink))) {
                  listaNivel.add(urlLink);
                }
              }
            }
          }
        } catch (HtmlException htmle) {
          // A parse error sends ERROR and abandons the page without adding it to the visited
          // list.
          System.err.println("HtmlException "+htmle+ " Line: "+numLinea);
          notificarPaginaAnalizando(new AnalizadorEvent(this, AnalizadorEvent.ERROR));
          return false;
        }
        // update progress indicator: size / maxsize
        setProgreso(espacio.length() + token.length());
        notificarProgreso(new AnalizadorEvent(this, AnalizadorEvent.PROGRESO));
      }
      // añadir código para la última etiqueta
      out.print(espacio);
      out.print(token);
      out.flush();
      out.close();
    } catch(IOException ioe){
      notificarPaginaAnalizando(new AnalizadorEvent(this, AnalizadorEvent.ERROR_CONEXION));
      return false;
    }
    // Ya se ha analizado la página, se añade la página a la lista de visitados
    listaVisitados.add(url);
    notificarPaginaAnalizando(new AnalizadorEvent(this, AnalizadorEvent.END_PAGE));
    return true;
  }

  /*
   * Descripción: Método borrarStatusBar que limpia la barra de estado del programa tras una pausa.
   * Parámetros:
   *   Recibe como parámetros cero.
   */
  protected void borrarStatusBar() {
    // Sleeps on the analyzer thread itself, and needs frame to be set, which only the constructors
    // that take a TAWInternalFrame do.
    try {
      sleep(2000);
      frame.clearStatusBar();
    } catch(InterruptedException ie) { }
  }

  // EVENTOS
  private Vector listeners = new Vector();

  // se agrega un listener
  public synchronized void addAnalizadorListener(AnalizadorListener al) {
    listeners.addElement(al);
  }

  // se borra un listener
  public synchronized void removeAnalizadorListener(AnalizadorListener al) {
    listeners.remove(al);
  }

  /**
   * Listeners run on the analyzer thread while it holds this object's lock, the same lock that
   * setPausado and the pause wait use.
   */
  protected synchronized void notificarPaginaAnalizando(AnalizadorEvent evt) {
    for (int i = 0; i < listeners.size(); i++) {
      ((AnalizadorListener)listeners.elementAt(i)).paginaAnalizando(evt);
    }
  }

  protected synchronized void notificarProgreso(AnalizadorEvent evt) {
    for (int i = 0; i < listeners.size(); i++) {
      ((AnalizadorListener)listeners.elementAt(i)).progreso(evt);
    }
  }
}
