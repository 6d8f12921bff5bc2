/*
 * Holds the app version that the server reports, under Status and Data.
 */
package demo.f1coders.schoolbell.Model;

/**
 * Gson target of get_app_version: {"Status","Data":{"android_version"}}.
 */
public class ModelVersion {

    private String Status;
    private ModelVersionData Data;

    public String getStatus() {
        return Status;
    }

    public ModelVersionData getData() {
        return Data;
    }

    public static class ModelVersionData {

        /**
         * Plain text; comparing it to the installed version is up to the caller.
         */
        private String android_version;

        public String getAndroid_version() {
            return android_version;
        }
    }
}
