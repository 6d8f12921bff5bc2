/*
 * Read-only nested holders for the event list. The outer object exposes Status and Data, Data
 * holds the list, and each ModelEvent returns its five fields as stored strings.
 */
package demo.f1coders.schoolbell.Model;

import java.util.List;

/**
 * Gson target of get_all_events: {"Status","Data":{"events":[{"event_id","event_title",
 * "event_start_date","event_end_date","default_image_path"}]}}.
 */
public class ModelEventList {

    /**
     * Field names must match the JSON keys exactly, including the capitals in Status and Data,
     * because nothing renames them.
     */
    private String Status;
    private ModelEventListData Data;

    public String getStatus() {
        return Status;
    }

    public ModelEventListData getData() {
        return Data;
    }

    public static class ModelEventListData {

        /**
         * Gson leaves this null when the response has no events key, so callers must check it
         * before iterating.
         */
        private List<ModelEvent> events;

        public List<ModelEvent> getEvents() {
            return events;
        }
    }

    public static class ModelEvent {

        private String event_id;
        private String event_title;
        private String event_start_date;
        private String event_end_date;
        private String default_image_path;

        public String getEvent_id() {
            return event_id;
        }

        public String getEvent_title() {
            return event_title;
        }

        public String getEvent_start_date() {
            return event_start_date;
        }

        public String getEvent_end_date() {
            return event_end_date;
        }

        public String getDefault_image_path() {
            return default_image_path;
        }
    }
}
