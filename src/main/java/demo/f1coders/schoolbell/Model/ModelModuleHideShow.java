/*
 * Models a response that lists app modules. It holds a status plus a data object whose module_list
 * gives, per module, a name, description, status, homepage flag and Android icon value. Every
 * value is a string with no validation, so callers decide how a status or flag string maps to
 * showing or hiding a module.
 */
package demo.f1coders.schoolbell.Model;

import java.util.ArrayList;

public class ModelModuleHideShow {

    private String Status;
    private ModelModuleHideShowData Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public ModelModuleHideShowData getData() {
        return Data;
    }

    public void setData(ModelModuleHideShowData Data) {
        this.Data = Data;
    }

    /**
     * Wraps the list so the data level reads as its own object; module_list stays null until set.
     */
    public class ModelModuleHideShowData {
        private ArrayList<ModelModuleHideShowModuleList> module_list;

        public ArrayList<ModelModuleHideShowModuleList> getModule_list() {
            return module_list;
        }

        public void setModule_list(ArrayList<ModelModuleHideShowModuleList> module_list) {
            this.module_list = module_list;
        }
    }

    /**
     * Inner non-static class, so each module entry belongs to an enclosing ModelModuleHideShow
     * instance.
     */
    public class ModelModuleHideShowModuleList {

        private String module_name;
        private String module_desc;
        /**
         * module_status and module_show_homepage are kept as raw strings; this class never
         * compares them or converts them to booleans.
         */
        private String module_status;
        private String module_show_homepage;
        private String module_app_icon_android;

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }

        public String getModule_desc() {
            return module_desc;
        }

        public void setModule_desc(String module_desc) {
            this.module_desc = module_desc;
        }

        public String getModule_status() {
            return module_status;
        }

        public void setModule_status(String module_status) {
            this.module_status = module_status;
        }

        public String getModule_show_homepage() {
            return module_show_homepage;
        }

        public void setModule_show_homepage(String module_show_homepage) {
            this.module_show_homepage = module_show_homepage;
        }

        public String getModule_app_icon_android() {
            return module_app_icon_android;
        }

        public void setModule_app_icon_android(String module_app_icon_android) {
            this.module_app_icon_android = module_app_icon_android;
        }
    }
}
