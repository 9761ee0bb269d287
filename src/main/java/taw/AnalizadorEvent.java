/*
 * Carries a snapshot of an Analizador to listeners: the page URL, the progress fraction and an
 * event kind taken from the int constants below. The one-argument constructor builds a BEGIN_PAGE
 * event with only the URL and progress filled in, so its six error counts stay 0 and its problem
 * table and source file stay null. The two-argument constructor also copies the error counts and
 * the source file, and stores a clone of the analyzer's error table.
 */
package taw;

import java.io.File;
import java.util.EventObject;
import java.util.Hashtable;

public class AnalizadorEvent extends EventObject {

  static public final int BEGIN_PAGE     = 0;
  static public final int END_PAGE       = 1;
  static public final int LAST_PAGE      = 2; 
  static public final int PROGRESO       = 3;
  static public final int ERROR_CONEXION = 4;
  static public final int ERROR          = 5; 
  static public final int ERROR_NO_HTML  = 7;
  static public final int CONECTANDO     = 6;  

  private int errores1A = 0;
  private int errores1M = 0;
  private int errores2A = 0;
  private int errores2M = 0;
  private int errores3A = 0;
  private int errores3M = 0;
  
  private Hashtable problemas = null;  
  private double progreso = 0;
  private int tipo = 0;
  private String url = "";
  private File ficheroSource = null;

  /**
   *
   * @param source Analizador del que se extraen la URL y el progreso
   * del evento producido.
   */
  
  public AnalizadorEvent(Analizador source) {
    super(source);
    url = source.getURL().toString();
    this.progreso = source.getProgreso();
    tipo = AnalizadorEvent.BEGIN_PAGE;
  }
  
  /**
   * Each value is read from source here, so later changes to the analyzer's counters do not show
   * through this event.
   */
  public AnalizadorEvent(Analizador source, int tipo) {
    super(source);
    this.errores1A = source.getErrores1A();
    this.errores1M = source.getErrores1M();
    this.errores2A = source.getErrores2A();
    this.errores2M = source.getErrores2M();
    this.errores3A = source.getErrores3A();
    this.errores3M = source.getErrores3M();
    this.url = source.getURL().toString();
    this.ficheroSource = source.getArchivoSource();
    
    this.tipo = tipo;        
    this.progreso = source.getProgreso();
    this.problemas = (Hashtable) source.getErrores().clone();    
  }  
  
  public int getTipo() {
    return this.tipo;
  }    
  
  /**
   * Scales the stored fraction to a whole percentage by truncation, e.g. 0.456 gives 45; a
   * progress of -1 gives -100.
   */
  public int getProgreso() {
    return (int) (this.progreso * 100);
  }  
  
  /**
   * Progress counts as disabled exactly when the analyzer reported -1.
   */
  public boolean isProgresoEnabled() {
    return !(progreso == -1);
  }    
  
  public String getURL() {
    return url;
  }  
  
  public File getFicheroSource() {
    return ficheroSource;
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
  
  public Hashtable getProblemas() {
    return problemas;
  } 
  
}
