/*
 * Models one trip option from a routing response, with its times, costs, booking URLs and list of
 * transit segments, each segment carrying an RGB service colour. Gson builds every level by
 * reflection, matching JSON keys to the private field names, so renaming a field silently leaves
 * it at its default. Each class offers two static factories that take a JSON document string and a
 * key, pull that key's value out with org.json, and hand its text to Gson either as one object or
 * as a list. The rest is plain getters and setters with no validation.
 */
package com.meldanex.lago.notification;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlternetTripModel {
    /**
     * Gson fills the int fields with JSON integers; a fractional value such as 1.5 makes it throw
     * a JsonSyntaxException rather than truncate.
     */
    private int arrive;
    private String availability;
    private int caloriesCost;
    private int carbonCost;
    private String currencySymbol;
    private int depart;
    private int hassleCost;
    private int mainSegmentHashCode;
    /**
     * Money amounts and weightedScore are doubles and accept fractional JSON numbers.
     */
    private double moneyCost;
    private double moneyUSDCost;
    private String plannedURL;
    /**
     * A boolean field left absent in the JSON stays false, just as absent ints stay 0 and absent
     * strings null, because Gson only assigns keys it finds.
     */
    private boolean queryIsLeaveAfter;
    private int queryTime;
    private String saveURL;
    private String temporaryURL;
    private String updateURL;
    private double weightedScore;
    /**
     * Gson reads the element type from this field's generic signature, so each segment object in
     * the JSON becomes a SegmentsBean.
     */
    private List<SegmentsBean> segments;

    /**
     * Parses str as a JSON object, reads the value under key as text and deserialises it.
     * org.json's getString turns a nested object into its JSON text, so it works for both objects
     * and strings holding JSON. Returns null when str is not a JSON object or key is missing; Gson
     * parse errors are unchecked and are not caught here.
     */
    public static AlternetTripModel objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            // A new Gson is built per call; nothing is shared or cached between parses.
            return new Gson().fromJson(jsonObject.getString(key), AlternetTripModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Same lookup as objectFromData but for a JSON array under key; on a JSONException it returns
     * a new empty list instead of null, so an empty result covers both an empty array and a failed
     * lookup.
     */
    public static List<AlternetTripModel> arrayAlternetTripModelFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            // The anonymous TypeToken subclass keeps the ArrayList element type that erasure would
            // otherwise drop, so Gson builds AlternetTripModel elements rather than generic maps.
            Type listType = new TypeToken<ArrayList<AlternetTripModel>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fresh list is returned on each failure, so callers may add to it.
        return new ArrayList<>();

    }

    public int getArrive() {
        return arrive;
    }

    public void setArrive(int arrive) {
        this.arrive = arrive;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public int getCaloriesCost() {
        return caloriesCost;
    }

    public void setCaloriesCost(int caloriesCost) {
        this.caloriesCost = caloriesCost;
    }

    public int getCarbonCost() {
        return carbonCost;
    }

    public void setCarbonCost(int carbonCost) {
        this.carbonCost = carbonCost;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public int getDepart() {
        return depart;
    }

    public void setDepart(int depart) {
        this.depart = depart;
    }

    public int getHassleCost() {
        return hassleCost;
    }

    public void setHassleCost(int hassleCost) {
        this.hassleCost = hassleCost;
    }

    public int getMainSegmentHashCode() {
        return mainSegmentHashCode;
    }

    public void setMainSegmentHashCode(int mainSegmentHashCode) {
        this.mainSegmentHashCode = mainSegmentHashCode;
    }

    public double getMoneyCost() {
        return moneyCost;
    }

    public void setMoneyCost(double moneyCost) {
        this.moneyCost = moneyCost;
    }

    public double getMoneyUSDCost() {
        return moneyUSDCost;
    }

    public void setMoneyUSDCost(double moneyUSDCost) {
        this.moneyUSDCost = moneyUSDCost;
    }

    public String getPlannedURL() {
        return plannedURL;
    }

    public void setPlannedURL(String plannedURL) {
        this.plannedURL = plannedURL;
    }

    /**
     * Gson sets the field directly, so this getter's name has no effect on parsing.
     */
    public boolean isQueryIsLeaveAfter() {
        return queryIsLeaveAfter;
    }

    public void setQueryIsLeaveAfter(boolean queryIsLeaveAfter) {
        this.queryIsLeaveAfter = queryIsLeaveAfter;
    }

    public int getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(int queryTime) {
        this.queryTime = queryTime;
    }

    public String getSaveURL() {
        return saveURL;
    }

    public void setSaveURL(String saveURL) {
        this.saveURL = saveURL;
    }

    public String getTemporaryURL() {
        return temporaryURL;
    }

    public void setTemporaryURL(String temporaryURL) {
        this.temporaryURL = temporaryURL;
    }

    public String getUpdateURL() {
        return updateURL;
    }

    public void setUpdateURL(String updateURL) {
        this.updateURL = updateURL;
    }

    public double getWeightedScore() {
        return weightedScore;
    }

    public void setWeightedScore(double weightedScore) {
        this.weightedScore = weightedScore;
    }

    /**
     * Returns the list held by this object itself, so changes made through it change the model.
     */
    public List<SegmentsBean> getSegments() {
        return segments;
    }

    public void setSegments(List<SegmentsBean> segments) {
        this.segments = segments;
    }

    /**
     * One leg of the trip as the routing service describes it; the colour is a nested object and
     * the other values are flat scalars or strings.
     */
    public static class SegmentsBean {
        private String availability;
        private int endTime;
        private int segmentTemplateHashCode;
        private int startTime;
        /**
         * Gson builds the nested colour object from the segment's serviceColor key; a missing key
         * leaves it null.
         */
        private ServiceColorBean serviceColor;
        private String serviceDirection;
        private String serviceName;
        private String serviceNumber;
        private String serviceTripID;
        private int stops;
        private String ticketWebsiteURL;

        /**
         * Same contract as the outer objectFromData: null on a JSON failure, with Gson errors left
         * unchecked.
         */
        public static SegmentsBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), SegmentsBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;

        }

        /**
         * Empty list on failure, like the outer array factory.
         */
        public static List<SegmentsBean> arraySegmentsBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                // Captures ArrayList of SegmentsBean for Gson, as the outer factory does for
                // trips.
                Type listType = new TypeToken<ArrayList<SegmentsBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();

        }

        public String getAvailability() {
            return availability;
        }

        public void setAvailability(String availability) {
            this.availability = availability;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public int getSegmentTemplateHashCode() {
            return segmentTemplateHashCode;
        }

        public void setSegmentTemplateHashCode(int segmentTemplateHashCode) {
            this.segmentTemplateHashCode = segmentTemplateHashCode;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public ServiceColorBean getServiceColor() {
            return serviceColor;
        }

        public void setServiceColor(ServiceColorBean serviceColor) {
            this.serviceColor = serviceColor;
        }

        public String getServiceDirection() {
            return serviceDirection;
        }

        public void setServiceDirection(String serviceDirection) {
            this.serviceDirection = serviceDirection;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceNumber() {
            return serviceNumber;
        }

        public void setServiceNumber(String serviceNumber) {
            this.serviceNumber = serviceNumber;
        }

        public String getServiceTripID() {
            return serviceTripID;
        }

        public void setServiceTripID(String serviceTripID) {
            this.serviceTripID = serviceTripID;
        }

        public int getStops() {
            return stops;
        }

        public void setStops(int stops) {
            this.stops = stops;
        }

        public String getTicketWebsiteURL() {
            return ticketWebsiteURL;
        }

        public void setTicketWebsiteURL(String ticketWebsiteURL) {
            this.ticketWebsiteURL = ticketWebsiteURL;
        }

        /**
         * Colour channels as integers, filled from keys named red, green and blue.
         */
        public static class ServiceColorBean {
            private int blue;
            private int green;
            private int red;

            /**
             * Null on a JSON failure, like the other objectFromData factories.
             */
            public static ServiceColorBean objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    return new Gson().fromJson(jsonObject.getString(key), ServiceColorBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;

            }

            /**
             * Empty list on failure, like the other array factories.
             */
            public static List<ServiceColorBean> arrayServiceColorBeanFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Type listType = new TypeToken<ArrayList<ServiceColorBean>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();

            }

            public int getBlue() {
                return blue;
            }

            public void setBlue(int blue) {
                this.blue = blue;
            }

            public int getGreen() {
                return green;
            }

            public void setGreen(int green) {
                this.green = green;
            }

            public int getRed() {
                return red;
            }

            public void setRed(int red) {
                this.red = red;
            }
        }
    }
}
