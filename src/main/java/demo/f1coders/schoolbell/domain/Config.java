/*
 * Static server addresses and the preference name; the two server URLs can be overridden through
 * JVM system properties, otherwise built-in defaults apply.
 */
package demo.f1coders.schoolbell.domain;

public class Config {

    public static String BASE_URL_PHP = "";

    public static String Centralized_Server_PHP = System.getProperty("schoolbell.portal", "http://portal.example/demo_school_superadmin/api/");

    public static String BASE_URL_PHP1 = System.getProperty("schoolbell.inout", "http://203.0.113.10/motrss/");

    public static String PREF = "MyPref";

    public static String postionid = "0";
}
