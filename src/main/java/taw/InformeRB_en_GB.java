/*
 * Provides the en_GB variant of the report text bundle, with exactly the same keys as InformeRB.
 * Each value is the matching base text enclosed between a leading slash and a trailing underscore,
 * so text looked up through this bundle is visibly marked in a generated report.
 * ResourceBundle.getBundle chooses this class for language en and country GB. Every key is present
 * here, so no lookup for a known key falls through to the parent.
 */
package taw;

/**
 * Extending InformeRB is not what makes InformeRB the fallback parent, because getBundle links
 * parents by bundle name. The subclass relation only inherits the ListResourceBundle behaviour
 * through InformeRB.
 */
public class InformeRB_en_GB extends InformeRB 
{
  /**
   * This override is required. Without it the inherited getContents would return
   * InformeRB.contents, because a static field is resolved in the class that names it and is not
   * chosen by runtime type, and this bundle would then show the unmarked base text.
   */
  public Object[][] getContents() { return contents; }

  /**
   * This array hides InformeRB.contents rather than replacing it, so both arrays exist and each
   * getContents returns its own. A key added to the base table must be added here too, with the
   * same markers, or lookups for it fall through to the unmarked base value. The markers also
   * change how split messages join. NumeroPaginas.Parte1 + 7 + Parte2 gives "/En el resumen se
   * incluyen las siguientes _7/ páginas:_". A value built from several literals, such as
   * Informe.Marcos, has markers only at the outer ends of the whole string.
   */
  public static final Object[][] contents = 
  {
    { "NormasValidacion", "/Validación utilizando normas WAI 5 de mayo de 1999_" },
    { "ResultadoVerificacion", "/Resultado de la verificación:_" },
    { "InterpretarResultados", "/Interpretar resultados_" },
    { "ProblemasEncontrados", "/Problemas encontrados:_" },
    { "PaginasAnalizadas", "/Páginas incluidas en el resumen:_" },
    { "NumeroPaginas.Parte1", "/En el resumen se incluyen las siguientes _" },
    { "NumeroPaginas.Parte2", "/ páginas:_" },
    { "NumeroPaginas.UnaPagina","/En el resumen se incluye la siguiente página:_" },
    { "Ocurrencia", "/ocurrencia_" },
    { "Ocurrencias", "/ocurrencias_" },
    { "LogotipoTAW.Alt", "/Logotipo TAW_" },
    { "Informe.Redireccion", "/Encontrada redirección a: _" },
    { "Informe.Marcos","/Esta página contiene marcos. A continuación se muestran "+
        "para que puedas verificarlos._" },
    { "Informe.Linea", "/Linea:_" },
    { "Informe.Lineas", "/Lineas:_" },
    { "Informe.MasLineas", "/Hay más lineas..._" },
    { "Informe.Info", "/inf_" },
    { "Informe.Pagina", "/página_" },
    { "Informe.Paginas", "/páginas_" },
    { "Marcador.Alt.Automatico", "/.Automático_" },
    { "Marcador.Alt.Manual", "/.Manual_" },
    { "Manual.Cabecera", 
        "/Los problemas que aparecen a continuación necesitan ser confirmados. "+
        "El sistema indica en qué casos pueden ser un problema de accesibilidad._" },
    { "Manual.Alt", "/Necesita comprobación manual_" },
    { "Recomendaciones.Cabecera",
        "/A continuación se detallan algunas sugerencias de tipo general " +
        "que debes tener en cuenta en esta página._" },
    { "Recomendaciones.Alt", "/Recomendación general_" },
    { "Tipo1.Alt", "/Problemas tipo 1_" },
    { "Tipo1.Cabecera.Parte1",
      "/[WAI] Un desarrollador de contenidos de páginas Web " +
      "<strong>tiene</strong> que satisfacer este punto de verificación. De otra forma, uno o más grupos de usuarios " +
      "encontrarán imposible acceder a la información del documento. Satisfaciendo este punto de verificación " +
      "es un requerimiento básico para que algunos grupos puedan usar estos documentos Web. Se han encontrado_" },
    { "Tipo1.Cabecera.Parte2","/problemas de tipo automático y_" },
    { "Tipo1.Cabecera.Parte3","/de tipo manual._" },
    { "Tipo2.Alt", "/Problemas tipo 2_" },
    { "Tipo2.Cabecera.Parte1",
      "/[WAI] Problemas accesibilidad de tipo 2. Un desarrollador de contenidos de páginas Web " +
      "<strong>debería</strong> satisfacer este punto de verificación. De otra forma, uno o más grupos " +
      "encontrarán dificultades en el acceso a la información del documento. Satisfaciendo este punto de " +
      "verificación eliminará importantes barreras de acceso a los documentos Web. Se han encontrado_" },
    { "Tipo2.Cabecera.Parte2","/problemas de tipo automático y_" },
    { "Tipo2.Cabecera.Parte3","/de tipo manual._" },
    { "Tipo3.Alt", "/Problemas tipo 3_" },
    { "Tipo3.Cabecera.Parte1",
      "/[WAI] Problemas accesibilidad de tipo 3. Un desarrollador de contenidos de páginas Web " +
      "<strong>puede</strong> satisfacer este punto de verificación. De otra forma, uno o más grupos " +
      "encontrarán dificultades en el acceso a la información del documento. Satisfaciendo este punto de " +
      "verificación mejorará la accesibilidad de los documentos Web. Se han encontrado_" },
    { "Tipo3.Cabecera.Parte2","/problemas de tipo automático y_" },
    { "Tipo3.Cabecera.Parte3","/de tipo manual._" },
    { "Resultados", "/Resultados:_" },
    { "Resultados.Titulo","/Problemas de accesibilidad encontrados en la dirección:_" },
    { "Resultados.Alt",  "/Resultado del análisis_" },
    { "Resultados.1A.Alt", "/Accesibilidad tipo 1. Automático. Problemas_" },
    { "Resultados.1M.Alt", "/Accesibilidad tipo 1. Manual. Problemas_" },
    { "Resultados.2A.Alt", "/Accesibilidad tipo 2. Automático. Problemas_" },
    { "Resultados.2M.Alt", "/Accesibilidad tipo 2. Manual. Problemas_" },
    { "Resultados.3A.Alt", "/Accesibilidad tipo 3. Automático. Problemas_" },
    { "Resultados.3M.Alt", "/Accesibilidad tipo 3. Manual. Problemas_" },
    { "ExportarHTML.Resumen", "/Resumen de los problemas encontrados_" },
    { "ExportarHTML.Resumen.Enlace", "/Resumen_" },
    { "ExportarHTML.Informe", "/Informe individual de cada página_" },
    { "ExportarHTML.Table.Summary", "/Tabla_" },
    { "ExportarHTML.TH.Accesible", "/Acccesible_" },
    { "ExportarHTML.TH.Tipo1", "/Problemas 1_" },
    { "ExportarHTML.TH.Tipo2", "/Problemas 2_" },
    { "ExportarHTML.TH.Tipo3", "/Problemas 3_" },
    { "ExportarHTML.TH.Url", "/Url_" },
    { "ExportarHTML.TH.Informe", "/Informe_" },
    { "ExportarHTML.Valida", "/SI_" },
    { "ExportarHTML.Invalida", "/NO_" },
    { "ExportarHTML.Informe.Enlace", "/Informe_" }
  };
}
