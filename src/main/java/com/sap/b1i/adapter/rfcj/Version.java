package com.sap.b1i.adapter.rfcj;

public class Version
{
  /**
   * Release version of this library.
   *
   */
  private static final String LIB_VERS = "3.0.2";

  private static final String archive = "com.sap.b1i.adapter.rfcj";

  private static String version = null;


  /**
   * Get the complete version information of this library.
   * @return String
   */
  public static String getVersion()
  {
    // Built on the first call and then cached; without synchronization two threads can both build
    // it, with the same result.
    if (version == null)
    {
      String tStamp = "<n/a>";
      // The package is null when no class from it has been loaded, and then "<n/a>" is shown.
      Package pkg = Package.getPackage(archive);
      if(pkg != null)
        tStamp = pkg.getImplementationTitle();

      version = LIB_VERS + " (" + tStamp + ")";
    }
    return version;
  }

 
  /**
   * Get the short release version of this library.
   * @return String
   */
  static String getShortVersion()
  {
    return LIB_VERS;
  }


  /**
   * Main entry for demo.
   * @param args String[]
   */
  public static void main(String[] args)
  {
    System.out.println("B1iP RFCJCO, " + getVersion());
  }
}
