/*
 * Supplies the default text for generated accessibility reports as a ListResourceBundle, where
 * each entry pairs a String key with the text shown for it. Headings, alt texts for markers and
 * images, per-page notes and the labels of the exported HTML summary table all come from this
 * table. The locale variant in the same package supplies its own value for each of these keys.
 * Some messages are split into numbered parts or into singular and plural forms, so the caller
 * builds the final sentence from several lookups placed around its own counts.
 */
package taw;

import java.util.ListResourceBundle;

/**
 * With the standard ResourceBundle lookup this is the base bundle. It is used when no more
 * specific variant matches the requested locale, and it becomes the parent that a variant falls
 * back to for any key the variant lacks.
 */
public class InformeRB extends ListResourceBundle 
{
  /**
   * ListResourceBundle calls this to build its key table the first time a key is requested. Each
   * subclass must override it to supply its own array, because the static field below is resolved
   * in this class and not by the runtime type.
   */
  public Object[][] getContents() { return contents; }

  /**
   * Each row is a {key, value} pair, and the key must be a String. Split keys depend on their
   * spacing. NumeroPaginas.Parte1 ends with a space and Parte2 starts with one, so Parte1 + 7 +
   * Parte2 reads "...las siguientes 7 páginas:", while NumeroPaginas.UnaPagina covers a count of
   * one. The TipoN.Cabecera parts have no spaces at their joins, so the joining code must add them
   * around the automatic and manual counts. Values with <strong> tags render as emphasis only if
   * they are written into HTML unescaped.
   */
  public static final Object[][] contents = 
  {
    { "NormasValidacion", "Validación utilizando normas WAI 5 de mayo de 1999" },
    { "ResultadoVerificacion", "Resultado de la verificación:" },
    { "InterpretarResultados", "Interpretar resultados" },
    { "ProblemasEncontrados", "Problemas encontrados:" },
    { "PaginasAnalizadas", "Páginas incluidas en el resumen:" },
    { "NumeroPaginas.Parte1", "En el resumen se incluyen las siguientes " },
    { "NumeroPaginas.Parte2", " páginas:" },
    { "NumeroPaginas.UnaPagina","En el resumen se incluye la siguiente página:" },
    { "Ocurrencia", "ocurrencia" },
    { "Ocurrencias", "ocurrencias" },
    { "LogotipoTAW.Alt", "Logotipo TAW" },
    { "Informe.Redireccion", "Encontrada redirección a: " },
    { "Informe.Marcos","Esta página contiene marcos. A continuación se muestran "+
        "para que puedas verificarlos." },
    { "Informe.Linea", "Linea:" },
    { "Informe.Lineas", "Lineas:" },
    { "Informe.MasLineas", "Hay más lineas..." },
    { "Informe.Info", "inf" },
    { "Informe.Pagina", "página" },
    { "Informe.Paginas", "páginas" },
    { "Marcador.Alt.Automatico", ".Automático" },
	  { "Marcador.Alt.Manual", ".Manual" },
    { "Manual.Cabecera", 
        "Los problemas que aparecen a continuación necesitan ser confirmados. "+
        "El sistema indica en qué casos pueden ser un problema de accesibilidad." },
    { "Manual.Alt", "Necesita comprobación manual" },
    { "Recomendaciones.Cabecera",
        "A continuación se detallan algunas sugerencias de tipo general " +
        "que debes tener en cuenta en esta página." },
    { "Recomendaciones.Alt", "Recomendación general" },
    { "Tipo1.Alt", "Problemas tipo 1" },
    { "Tipo1.Cabecera.Parte1",
      "[WAI] Un desarrollador de contenidos de páginas Web " +
      "<strong>tiene</strong> que satisfacer este punto de verificación. De otra forma, uno o más grupos de usuarios " +
      "encontrarán imposible acceder a la información del documento. Satisfaciendo este punto de verificación " +
      "es un requerimiento básico para que algunos grupos puedan usar estos documentos Web. Se han encontrado" },
    { "Tipo1.Cabecera.Parte2","problemas de tipo automático y" },
    { "Tipo1.Cabecera.Parte3","de tipo manual." },
    { "Tipo2.Alt", "Problemas tipo 2" },
    { "Tipo2.Cabecera.Parte1",
      "[WAI] Problemas accesibilidad de tipo 2. Un desarrollador de contenidos de páginas Web " +
      "<strong>debería</strong> satisfacer este punto de verificación. De otra forma, uno o más grupos " +
      "encontrarán dificultades en el acceso a la información del documento. Satisfaciendo este punto de " +
      "verificación eliminará importantes barreras de acceso a los documentos Web. Se han encontrado" },
    { "Tipo2.Cabecera.Parte2","problemas de tipo automático y" },
    { "Tipo2.Cabecera.Parte3","de tipo manual." },
    { "Tipo3.Alt", "Problemas tipo 3" },
    { "Tipo3.Cabecera.Parte1",
      "[WAI] Problemas accesibilidad de tipo 3. Un desarrollador de contenidos de páginas Web " +
      "<strong>puede</strong> satisfacer este punto de verificación. De otra forma, uno o más grupos " +
      "encontrarán dificultades en el acceso a la información del documento. Satisfaciendo este punto de " +
      "verificación mejorará la accesibilidad de los documentos Web. Se han encontrado" },
    { "Tipo3.Cabecera.Parte2","problemas de tipo automático y" },
    { "Tipo3.Cabecera.Parte3","de tipo manual." },
    { "Resultados", "Resultados:" },
    { "Resultados.Titulo","Problemas de accesibilidad encontrados en la dirección:" },
    { "Resultados.Alt", "Resultado del análisis" },
    { "Resultados.1A.Alt", "Accesibilidad tipo 1. Automático. Problemas" },
    { "Resultados.1M.Alt", "Accesibilidad tipo 1. Manual. Problemas" },
    { "Resultados.2A.Alt", "Accesibilidad tipo 2. Automático. Problemas" },
    { "Resultados.2M.Alt", "Accesibilidad tipo 2. Manual. Problemas" },
    { "Resultados.3A.Alt", "Accesibilidad tipo 3. Automático. Problemas" },
    { "Resultados.3M.Alt", "Accesibilidad tipo 3. Manual. Problemas" },
    { "ExportarHTML.Resumen", "Resumen de los problemas encontrados" },
    { "ExportarHTML.Resumen.Enlace", "Resumen" },
    { "ExportarHTML.Informe", "Informe individual de cada página" },
    { "ExportarHTML.Table.Summary", "Tabla" },
    { "ExportarHTML.TH.Accesible", "Acccesible" },
    { "ExportarHTML.TH.Tipo1", "Problemas 1" },
    { "ExportarHTML.TH.Tipo2", "Problemas 2" },
    { "ExportarHTML.TH.Tipo3", "Problemas 3" },
    { "ExportarHTML.TH.Url", "Url" },
    { "ExportarHTML.TH.Informe", "Informe" },
    { "ExportarHTML.Valida", "SI" },
    { "ExportarHTML.Invalida", "NO" },
    { "ExportarHTML.Informe.Enlace", "Informe" }
  };
}
