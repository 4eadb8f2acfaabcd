/*
 * Binds route-alternative JSON into a tree of plain Gson models. AlternetRouteModel holds a list
 * of TripsBean, and each trip holds two separate segment lists (SegmentsBean and MSegmentsBean),
 * which in turn hold place, mode, colour, street and summary beans. Every class has the same pair
 * of static helpers: they parse a JSON object text, take the value under a key as a string and
 * hand it to a fresh Gson instance, returning null or an empty list when org.json rejects the
 * input. Gson fills fields by matching JSON keys to Java field names, so renaming a field quietly
 * stops that key from loading. createDummyTripData parses the embedded tripData sample, copies a
 * few values into a library Trip, wraps it in a TripGroup and passes the group list to the
 * TripkitController instance.
 */
package com.meldanex.lago.notification;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.skedgo.android.common.model.Trip;
import com.skedgo.android.common.model.TripGroup;
import com.meldanex.lago.controller.TripkitController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top-level route record. Gson reads displayTripId, frequency, id, queryId and trips from keys
 * with exactly those names and leaves any absent one at 0 or null, so getTrips can return null.
 */
public class AlternetRouteModel {

    private int displayTripId;
    private int frequency;
    private int id;
    private int queryId;
    /**
     * Holds the list Gson built directly. getTrips and setTrips pass the same reference, so a
     * change made through either side changes this model.
     */
    private List<TripsBean> trips;

    /**
     * Parses str as a JSON object, takes the value under key with getString and binds that text to
     * a new model. For str {"r":{"id":5,"frequency":2}} and key "r", the result has id 5,
     * frequency 2 and null trips. A missing key or malformed str raises JSONException, which is
     * printed and turned into a null return; a Gson parse failure is a JsonSyntaxException and is
     * not caught here.
     */
    public static AlternetRouteModel objectFromData(String str, String key) {

        try {
            // Parsing the whole str first lets a caller pass a wrapper object and pick one member
            // by key. The wrapper itself is discarded once this call returns.
            JSONObject jsonObject = new JSONObject(str);
            // A new Gson is built on every call, so no configuration is shared between these
            // helpers; a custom adapter would have to be registered in each helper separately.
            return new Gson().fromJson(jsonObject.getString(key), AlternetRouteModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so a null from this path means the outer text or the
        // key was bad.
        return null;
    }

    /**
     * List counterpart of objectFromData. The value under key must be the JSON text of an array of
     * route objects. When org.json throws, the caller gets a mutable empty ArrayList instead of
     * null, so iterating the result needs no null check in that case.
     */
    public static List<AlternetRouteModel> arrayAlternetRouteModelFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            // The anonymous TypeToken subclass keeps the ArrayList<AlternetRouteModel> element
            // type past erasure. Passing a raw List.class instead would make Gson fill the list
            // with generic maps rather than models.
            Type listType = new TypeToken<ArrayList<AlternetRouteModel>>() {
            }.getType();

            // The declared Type makes Gson build each array element as an AlternetRouteModel in
            // array order, so index 0 of the result is the first element of the JSON array.
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fresh list is created on each failure, so a caller can add to it without affecting any
        // other call.
        return new ArrayList<>();
    }

    public int getDisplayTripId() {
        return displayTripId;
    }

    public void setDisplayTripId(int displayTripId) {
        this.displayTripId = displayTripId;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQueryId() {
        return queryId;
    }

    public void setQueryId(int queryId) {
        this.queryId = queryId;
    }

    /**
     * May return null when the trips key was absent from the bound JSON, because nothing here
     * initialises the list.
     */
    public List<TripsBean> getTrips() {
        return trips;
    }

    public void setTrips(List<TripsBean> trips) {
        this.trips = trips;
    }

    /**
     * One trip option: cost figures, depart and arrive values, four URL strings, and two segment
     * lists read from the keys segments and mSegments into different bean types. Gson skips JSON
     * keys that have no matching field, which is why the sample's extra trip keys bind without
     * error.
     */
    public static class TripsBean {

        /**
         * caloriesCost, carbonCost, hassleCost, moneyCost and weightedScore are floats. JSON
         * integers such as the sample's 8 and decimals such as 1282.8 both bind, the decimals
         * rounded to the nearest float.
         */
        private float caloriesCost;
        private float carbonCost;
        /**
         * arrive and depart are ints, so the JSON numbers bound into them must fit within int
         * range (at most 2147483647), or Gson fails the whole parse.
         */
        private int arrive;
        private float hassleCost;
        private float moneyCost;
        private int depart;
        /**
         * Bound from a JSON key literally named mId. The sample tripData has no such key, so a
         * trip built from it keeps mId at 0.
         */
        private int mId;
        private boolean mIsFavourite;
        /**
         * The four URL fields are stored as plain strings; nothing in this model requests or
         * checks them.
         */
        private String plannedURL;
        private String saveURL;
        private String temporaryURL;
        private String updateURL;
        private float weightedScore;
        /**
         * mSegments and segments map to separate keys and types. A trip can carry either list,
         * both or neither, and neither list is derived from the other.
         */
        private List<MSegmentsBean> mSegments;
        private List<SegmentsBean> segments;
        /**
         * Has no annotation, so it reads the currencySymbol key; its position after the lists does
         * not affect Gson binding.
         */
        private String currencySymbol;

        /**
         * Trip-level version of the keyed helper. Like the others, it returns null on
         * JSONException and lets Gson's own parse errors propagate.
         */
        public static TripsBean objectFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), TripsBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * createDummyTripData calls this with key trip. The returned list is empty, not null, when
         * str cannot be parsed or the key is absent, so a caller that indexes into it must allow
         * for that.
         */
        public static List<TripsBean> arrayTripsBeanFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<TripsBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public float getCaloriesCost() {
            return caloriesCost;
        }

        public void setCaloriesCost(float caloriesCost) {
            this.caloriesCost = caloriesCost;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public float getCarbonCost() {
            return carbonCost;
        }

        public void setCarbonCost(float carbonCost) {
            this.carbonCost = carbonCost;
        }

        public int getArrive() {
            return arrive;
        }

        public void setArrive(int arrive) {
            this.arrive = arrive;
        }

        public float getHassleCost() {
            return hassleCost;
        }

        public void setHassleCost(float hassleCost) {
            this.hassleCost = hassleCost;
        }

        public int getMId() {
            return mId;
        }

        public void setMId(int mId) {
            this.mId = mId;
        }

        public boolean isMIsFavourite() {
            return mIsFavourite;
        }

        public void setMIsFavourite(boolean mIsFavourite) {
            this.mIsFavourite = mIsFavourite;
        }

        /**
         * Widens the stored float to double on return. The sample's 13.25 comes back exactly as
         * 13.25, but a value like 13.1 comes back as 13.100000381469727 because float rounding
         * carries into the double.
         */
        public double getMoneyCost() {
            return moneyCost;
        }

        public void setMoneyCost(float moneyCost) {
            this.moneyCost = moneyCost;
        }

        public int getDepart() {
            return depart;
        }

        public void setDepart(int depart) {
            this.depart = depart;
        }

        public String getPlannedURL() {
            return plannedURL;
        }

        public void setPlannedURL(String plannedURL) {
            this.plannedURL = plannedURL;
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

        public float getWeightedScore() {
            return weightedScore;
        }

        public void setWeightedScore(float weightedScore) {
            this.weightedScore = weightedScore;
        }

        public List<MSegmentsBean> getMSegments() {
            return mSegments;
        }

        public void setMSegments(List<MSegmentsBean> mSegments) {
            this.mSegments = mSegments;
        }

        public List<SegmentsBean> getSegments() {
            return segments;
        }

        public void setSegments(List<SegmentsBean> segments) {
            this.segments = segments;
        }

        /**
         * Bound from the segments key: timing, availability, endpoints as FromBeanX and ToBeanX, a
         * MiniBean summary, ModeInfoBeanX and street geometry. It uses MSegmentsBean's StreetsBean
         * and ColorBean rather than its own, so changing those classes changes both segment
         * shapes.
         */
        public static class SegmentsBean {

            /**
             * availability is kept as free text; the sample value is matched against nothing here.
             */
            private String availability;
            private int endTime;
            private boolean realTime;
            /**
             * The sample's segments entries include negative segmentTemplateHashCode values, which
             * this signed int holds as-is.
             */
            private int segmentTemplateHashCode;
            /**
             * startTime and endTime are bound unchanged. In the sample, the first segment's
             * endTime minus startTime is 1511165393 minus 1511164913, which is 480; nothing here
             * checks that endTime is not earlier than startTime.
             */
            private int startTime;
            private String action;
            private int durationWithoutTraffic;
            private FromBeanX from;
            /**
             * The hashCode key binds to this field, which is separate from Object.hashCode.
             * getHashCode returns the stored value and has no effect on equality or on hash-based
             * collections.
             */
            private int hashCode;
            private int metres;
            private MiniBean mini;
            /**
             * modeIdentifier is a bare string beside the structured modeInfo. The two are bound
             * from separate keys and nothing keeps them consistent.
             */
            private String modeIdentifier;
            private ModeInfoBeanX modeInfo;
            private String notes;
            private ToBeanX to;
            private int travelDirection;
            private String type;
            private String visibility;
            /**
             * Typed as MSegmentsBean.StreetsBean, so street entries under both segment lists share
             * one Java shape.
             */
            private List<MSegmentsBean.StreetsBean> streets;

            public static SegmentsBean objectFromData(String str, String key) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    return new Gson().fromJson(jsonObject.getString(key), SegmentsBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public static List<SegmentsBean> arraySegmentsBeanFromData(String str, String key) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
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

            public boolean isRealTime() {
                return realTime;
            }

            public void setRealTime(boolean realTime) {
                this.realTime = realTime;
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

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public int getDurationWithoutTraffic() {
                return durationWithoutTraffic;
            }

            public void setDurationWithoutTraffic(int durationWithoutTraffic) {
                this.durationWithoutTraffic = durationWithoutTraffic;
            }

            public FromBeanX getFrom() {
                return from;
            }

            public void setFrom(FromBeanX from) {
                this.from = from;
            }

            public int getHashCode() {
                return hashCode;
            }

            public void setHashCode(int hashCode) {
                this.hashCode = hashCode;
            }

            public int getMetres() {
                return metres;
            }

            public void setMetres(int metres) {
                this.metres = metres;
            }

            public MiniBean getMini() {
                return mini;
            }

            public void setMini(MiniBean mini) {
                this.mini = mini;
            }

            public String getModeIdentifier() {
                return modeIdentifier;
            }

            public void setModeIdentifier(String modeIdentifier) {
                this.modeIdentifier = modeIdentifier;
            }

            public ModeInfoBeanX getModeInfo() {
                return modeInfo;
            }

            public void setModeInfo(ModeInfoBeanX modeInfo) {
                this.modeInfo = modeInfo;
            }

            public String getNotes() {
                return notes;
            }

            public void setNotes(String notes) {
                this.notes = notes;
            }

            public ToBeanX getTo() {
                return to;
            }

            public void setTo(ToBeanX to) {
                this.to = to;
            }

            public int getTravelDirection() {
                return travelDirection;
            }

            public void setTravelDirection(int travelDirection) {
                this.travelDirection = travelDirection;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getVisibility() {
                return visibility;
            }

            public void setVisibility(String visibility) {
                this.visibility = visibility;
            }

            public List<MSegmentsBean.StreetsBean> getStreets() {
                return streets;
            }

            public void setStreets(List<MSegmentsBean.StreetsBean> streets) {
                this.streets = streets;
            }

            /**
             * Destination for a segments entry: address, coordinates, timezone and a class string.
             * It has the same fields as FromBeanX, so both ends bind alike only while the two
             * field lists stay equal.
             */
            public static class ToBeanX {

                private String address;
                /**
                 * class is a Java keyword and cannot be a field name, so the field is called
                 * classX and this annotation maps it back to the JSON key class. Without the
                 * annotation, Gson would look for a classX key instead.
                 */
                @SerializedName("class")
                private String classX;
                private double lat;
                private double lng;
                private String timezone;

                public static ToBeanX objectFromData(String str, String key) {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        return new Gson().fromJson(jsonObject.getString(key), ToBeanX.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                public static List<ToBeanX> arrayToBeanXFromData(String str, String key) {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        Type listType = new TypeToken<ArrayList<ToBeanX>>() {
                        }.getType();

                        return new Gson().fromJson(jsonObject.getString(key), listType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return new ArrayList<>();
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getClassX() {
                    return classX;
                }

                public void setClassX(String classX) {
                    this.classX = classX;
                }

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }

                public String getTimezone() {
                    return timezone;
                }

                public void setTimezone(String timezone) {
                    this.timezone = timezone;
                }
            }

            /**
             * Mode details for a segments entry. The colour is typed as
             * MSegmentsBean.ModeInfoBean.ColorBean, so both segment shapes use one colour class.
             */
            public static class ModeInfoBeanX {

                private String alt;
                private MSegmentsBean.ModeInfoBean.ColorBean color;
                private String identifier;
                private String localIcon;

                public static ModeInfoBeanX objectFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        return new Gson().fromJson(jsonObject.getString(key), ModeInfoBeanX.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                public static List<ModeInfoBeanX> arrayModeInfoBeanXFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        Type listType = new TypeToken<ArrayList<ModeInfoBeanX>>() {
                        }.getType();

                        return new Gson().fromJson(jsonObject.getString(key), listType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return new ArrayList<>();
                }

                public String getAlt() {
                    return alt;
                }

                public void setAlt(String alt) {
                    this.alt = alt;
                }

                public MSegmentsBean.ModeInfoBean.ColorBean getColor() {
                    return color;
                }

                public void setColor(MSegmentsBean.ModeInfoBean.ColorBean color) {
                    this.color = color;
                }

                public String getIdentifier() {
                    return identifier;
                }

                public void setIdentifier(String identifier) {
                    this.identifier = identifier;
                }

                public String getLocalIcon() {
                    return localIcon;
                }

                public void setLocalIcon(String localIcon) {
                    this.localIcon = localIcon;
                }
            }

            /**
             * Three string fields bound from the mini key of a segments entry; any absent key
             * leaves its field null.
             */
            public static class MiniBean {

                private String description;
                private String instruction;
                private String mainValue;

                public static MiniBean objectFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        return new Gson().fromJson(jsonObject.getString(key), MiniBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                public static List<MiniBean> arrayMiniBeanFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        Type listType = new TypeToken<ArrayList<MiniBean>>() {
                        }.getType();

                        return new Gson().fromJson(jsonObject.getString(key), listType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return new ArrayList<>();
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getInstruction() {
                    return instruction;
                }

                public void setInstruction(String instruction) {
                    this.instruction = instruction;
                }

                public String getMainValue() {
                    return mainValue;
                }

                public void setMainValue(String mainValue) {
                    this.mainValue = mainValue;
                }
            }

            /**
             * Origin for a segments entry and the counterpart of ToBeanX, with the same keys and
             * the same class mapping.
             */
            public static class FromBeanX {

                private String address;
                /**
                 * Same keyword mapping as in ToBeanX. The annotation applies per field, so every
                 * class that reads a class key needs its own.
                 */
                @SerializedName("class")
                private String classX;
                private double lat;
                private double lng;
                private String timezone;

                public static FromBeanX objectFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        return new Gson().fromJson(jsonObject.getString(key), FromBeanX.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                public static List<FromBeanX> arrayFromBeanXFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        Type listType = new TypeToken<ArrayList<FromBeanX>>() {
                        }.getType();

                        return new Gson().fromJson(jsonObject.getString(key), listType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return new ArrayList<>();
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getClassX() {
                    return classX;
                }

                public void setClassX(String classX) {
                    this.classX = classX;
                }

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }

                public String getTimezone() {
                    return timezone;
                }

                public void setTimezone(String timezone) {
                    this.timezone = timezone;
                }
            }
        }

        /**
         * Bound from the mSegments key. It has fields SegmentsBean lacks, such as frequency,
         * stops, isContinuation and the m-prefixed flags, and uses the fuller FromBean and ToBean
         * for its endpoints. It has no mini, metres, hashCode or availability fields, so those
         * keys are skipped when present.
         */
        public static class MSegmentsBean {

            private String action;

            private int durationWithoutTraffic;
            private int endTime;
            private int frequency;
            private FromBean from;
            /**
             * The JSON key is isContinuation itself. Gson binds by field name, not through the
             * isIsContinuation accessor, so renaming the getter leaves binding unchanged but
             * renaming this field does not.
             */
            private boolean isContinuation;
            private boolean mForceBroken;
            private int mId;
            private boolean realTime;
            private int segmentTemplateHashCode;
            /**
             * Booleans default to false when their key is missing, so false here can mean either
             * an explicit false or an absent key.
             */
            private boolean serviceIsFrequencyBased;
            private int startTime;
            /**
             * SegmentsBean has no stops field, so the sample's stops key, which sits on a segments
             * entry, is dropped during binding.
             */
            private int stops;
            private ToBean to;
            private int travelDirection;
            private String type;
            private String visibility;
            private List<StreetsBean> streets;
            private String notes;
            private ModeInfoBean modeInfo;
            private String modeIdentifier;

            /**
             * Keyed helper for one mSegments entry, with the same null-on-JSONException rule as
             * its siblings.
             */
            public static MSegmentsBean objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    return new Gson().fromJson(jsonObject.getString(key), MSegmentsBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public static List<MSegmentsBean> arrayMSegmentsBeanFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Type listType = new TypeToken<ArrayList<MSegmentsBean>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            }

            public int getDurationWithoutTraffic() {
                return durationWithoutTraffic;
            }

            public void setDurationWithoutTraffic(int durationWithoutTraffic) {
                this.durationWithoutTraffic = durationWithoutTraffic;
            }

            public boolean isRealTime() {
                return realTime;
            }

            public void setRealTime(boolean realTime) {
                this.realTime = realTime;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public int getTravelDirection() {
                return travelDirection;
            }

            public void setTravelDirection(int travelDirection) {
                this.travelDirection = travelDirection;
            }

            public int getEndTime() {
                return endTime;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }

            public boolean isMForceBroken() {
                return mForceBroken;
            }

            public void setMForceBroken(boolean mForceBroken) {
                this.mForceBroken = mForceBroken;
            }

            public int getFrequency() {
                return frequency;
            }

            public void setFrequency(int frequency) {
                this.frequency = frequency;
            }

            public FromBean getFrom() {
                return from;
            }

            public void setFrom(FromBean from) {
                this.from = from;
            }

            public int getMId() {
                return mId;
            }

            public void setMId(int mId) {
                this.mId = mId;
            }

            /**
             * Accessor for isContinuation; its name plays no part in which JSON key fills the
             * field.
             */
            public boolean isIsContinuation() {
                return isContinuation;
            }

            public void setIsContinuation(boolean isContinuation) {
                this.isContinuation = isContinuation;
            }

            public boolean isServiceIsFrequencyBased() {
                return serviceIsFrequencyBased;
            }

            public void setServiceIsFrequencyBased(boolean serviceIsFrequencyBased) {
                this.serviceIsFrequencyBased = serviceIsFrequencyBased;
            }

            public int getStartTime() {
                return startTime;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public ToBean getTo() {
                return to;
            }

            public void setTo(ToBean to) {
                this.to = to;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getVisibility() {
                return visibility;
            }

            public void setVisibility(String visibility) {
                this.visibility = visibility;
            }

            public int getStops() {
                return stops;
            }

            public void setStops(int stops) {
                this.stops = stops;
            }

            public int getSegmentTemplateHashCode() {
                return segmentTemplateHashCode;
            }

            public void setSegmentTemplateHashCode(int segmentTemplateHashCode) {
                this.segmentTemplateHashCode = segmentTemplateHashCode;
            }

            public String getNotes() {
                return notes;
            }

            public void setNotes(String notes) {
                this.notes = notes;
            }

            public ModeInfoBean getModeInfo() {
                return modeInfo;
            }

            public void setModeInfo(ModeInfoBean modeInfo) {
                this.modeInfo = modeInfo;
            }

            public String getModeIdentifier() {
                return modeIdentifier;
            }

            public void setModeIdentifier(String modeIdentifier) {
                this.modeIdentifier = modeIdentifier;
            }

            public List<StreetsBean> getStreets() {
                return streets;
            }

            public void setStreets(List<StreetsBean> streets) {
                this.streets = streets;
            }

            /**
             * Destination record with rating, popularity, favourite and sort-order fields
             * alongside the address and coordinates. FromBean declares exactly the same fields.
             */
            public static class ToBean {

                private String address;
                private int bearing;
                @SerializedName("class")
                private String classX;
                private boolean exact;
                /**
                 * Another int, so a lastUpdatedTime beyond int range makes Gson reject the whole
                 * document, not just this field.
                 */
                private int lastUpdatedTime;
                private double lat;
                private double lng;
                private double mAverageRating;
                private int mFavouriteSortOrderIndex;
                private int mId;
                private boolean mIsFavourite;
                private int mLocationType;
                private int mRatingCount;
                private int popularity;
                private String timezone;

                public static ToBean objectFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        return new Gson().fromJson(jsonObject.getString(key), ToBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                public static List<ToBean> arrayToBeanFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        Type listType = new TypeToken<ArrayList<ToBean>>() {
                        }.getType();

                        return new Gson().fromJson(jsonObject.getString(key), listType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return new ArrayList<>();
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public int getBearing() {
                    return bearing;
                }

                public void setBearing(int bearing) {
                    this.bearing = bearing;
                }

                public boolean isExact() {
                    return exact;
                }

                public void setExact(boolean exact) {
                    this.exact = exact;
                }

                public int getLastUpdatedTime() {
                    return lastUpdatedTime;
                }

                public void setLastUpdatedTime(int lastUpdatedTime) {
                    this.lastUpdatedTime = lastUpdatedTime;
                }

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public String getClassX() {
                    return classX;
                }

                public void setClassX(String classX) {
                    this.classX = classX;
                }

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }

                public double getMAverageRating() {
                    return mAverageRating;
                }

                public void setMAverageRating(double mAverageRating) {
                    this.mAverageRating = mAverageRating;
                }

                public int getMFavouriteSortOrderIndex() {
                    return mFavouriteSortOrderIndex;
                }

                public void setMFavouriteSortOrderIndex(int mFavouriteSortOrderIndex) {
                    this.mFavouriteSortOrderIndex = mFavouriteSortOrderIndex;
                }

                public int getMId() {
                    return mId;
                }

                public void setMId(int mId) {
                    this.mId = mId;
                }

                public boolean isMIsFavourite() {
                    return mIsFavourite;
                }

                public void setMIsFavourite(boolean mIsFavourite) {
                    this.mIsFavourite = mIsFavourite;
                }

                public int getMLocationType() {
                    return mLocationType;
                }

                public void setMLocationType(int mLocationType) {
                    this.mLocationType = mLocationType;
                }

                public int getMRatingCount() {
                    return mRatingCount;
                }

                public void setMRatingCount(int mRatingCount) {
                    this.mRatingCount = mRatingCount;
                }

                public int getPopularity() {
                    return popularity;
                }

                public void setPopularity(int popularity) {
                    this.popularity = popularity;
                }

                public String getTimezone() {
                    return timezone;
                }

                public void setTimezone(String timezone) {
                    this.timezone = timezone;
                }
            }

            /**
             * Same layout as ToBean, bound from the from key of an mSegments entry. It is a
             * separate class, so an edit to one does not reach the other.
             */
            public static class FromBean {

                private String address;
                private int bearing;
                @SerializedName("class")
                private String classX;
                private boolean exact;
                private int lastUpdatedTime;
                private double lat;
                private double lng;
                private double mAverageRating;
                private int mFavouriteSortOrderIndex;
                private int mId;
                private boolean mIsFavourite;
                private int mLocationType;
                private int mRatingCount;
                private int popularity;
                private String timezone;

                public static FromBean objectFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        return new Gson().fromJson(jsonObject.getString(key), FromBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                public static List<FromBean> arrayFromBeanFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        Type listType = new TypeToken<ArrayList<FromBean>>() {
                        }.getType();

                        return new Gson().fromJson(jsonObject.getString(key), listType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return new ArrayList<>();
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public int getBearing() {
                    return bearing;
                }

                public void setBearing(int bearing) {
                    this.bearing = bearing;
                }

                public boolean isExact() {
                    return exact;
                }

                public void setExact(boolean exact) {
                    this.exact = exact;
                }

                public int getLastUpdatedTime() {
                    return lastUpdatedTime;
                }

                public void setLastUpdatedTime(int lastUpdatedTime) {
                    this.lastUpdatedTime = lastUpdatedTime;
                }

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public String getClassX() {
                    return classX;
                }

                public void setClassX(String classX) {
                    this.classX = classX;
                }

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }

                public double getMAverageRating() {
                    return mAverageRating;
                }

                public void setMAverageRating(double mAverageRating) {
                    this.mAverageRating = mAverageRating;
                }

                public int getMFavouriteSortOrderIndex() {
                    return mFavouriteSortOrderIndex;
                }

                public void setMFavouriteSortOrderIndex(int mFavouriteSortOrderIndex) {
                    this.mFavouriteSortOrderIndex = mFavouriteSortOrderIndex;
                }

                public int getMId() {
                    return mId;
                }

                public void setMId(int mId) {
                    this.mId = mId;
                }

                public boolean isMIsFavourite() {
                    return mIsFavourite;
                }

                public void setMIsFavourite(boolean mIsFavourite) {
                    this.mIsFavourite = mIsFavourite;
                }

                public int getMLocationType() {
                    return mLocationType;
                }

                public void setMLocationType(int mLocationType) {
                    this.mLocationType = mLocationType;
                }

                public int getMRatingCount() {
                    return mRatingCount;
                }

                public void setMRatingCount(int mRatingCount) {
                    this.mRatingCount = mRatingCount;
                }

                public int getPopularity() {
                    return popularity;
                }

                public void setPopularity(int popularity) {
                    this.popularity = popularity;
                }

                public String getTimezone() {
                    return timezone;
                }

                public void setTimezone(String timezone) {
                    this.timezone = timezone;
                }
            }

            /**
             * Mode details for an mSegments entry. Its fields match ModeInfoBeanX, but ColorBean
             * is declared here as its own nested class.
             */
            public static class ModeInfoBean {

                private String alt;
                private ColorBean color;
                private String identifier;
                private String localIcon;

                public static ModeInfoBean objectFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        return new Gson().fromJson(jsonObject.getString(key), ModeInfoBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                public static List<ModeInfoBean> arrayModeInfoBeanFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        Type listType = new TypeToken<ArrayList<ModeInfoBean>>() {
                        }.getType();

                        return new Gson().fromJson(jsonObject.getString(key), listType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return new ArrayList<>();
                }

                public String getAlt() {
                    return alt;
                }

                public void setAlt(String alt) {
                    this.alt = alt;
                }

                public ColorBean getColor() {
                    return color;
                }

                public void setColor(ColorBean color) {
                    this.color = color;
                }

                public String getIdentifier() {
                    return identifier;
                }

                public void setIdentifier(String identifier) {
                    this.identifier = identifier;
                }

                public String getLocalIcon() {
                    return localIcon;
                }

                public void setLocalIcon(String localIcon) {
                    this.localIcon = localIcon;
                }

                /**
                 * Three int channels bound from the blue, green and red keys. Nothing clamps them,
                 * so values outside 0 to 255 pass through unchanged. The sample's serviceColor
                 * object is not read, because no bean has a serviceColor field.
                 */
                public static class ColorBean {

                    private int blue;
                    private int green;
                    private int red;

                    public static ColorBean objectFromData(String str, String key) {

                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            return new Gson().fromJson(jsonObject.getString(key), ColorBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    /**
                     * Array helper for colours. Like its siblings, it needs the key's value to be
                     * JSON array text and returns an empty list on JSONException.
                     */
                    public static List<ColorBean> arrayColorBeanFromData(String str, String key) {

                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            Type listType = new TypeToken<ArrayList<ColorBean>>() {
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

            /**
             * Street geometry: a length in metres as a double and an encoded waypoint string,
             * which is stored as text and not decoded by any code here.
             */
            public static class StreetsBean {

                /**
                 * This is a double while SegmentsBean.metres is an int, so fractional street
                 * lengths bind here, but a fractional metres value on a segments entry fails the
                 * parse.
                 */
                private double metres;
                private String encodedWaypoints;

                /**
                 * Keyed helper for a single street entry; the value under key must be the JSON
                 * text of one object, not an array.
                 */
                public static StreetsBean objectFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        return new Gson().fromJson(jsonObject.getString(key), StreetsBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                public static List<StreetsBean> arrayStreetsBeanFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        Type listType = new TypeToken<ArrayList<StreetsBean>>() {
                        }.getType();

                        return new Gson().fromJson(jsonObject.getString(key), listType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return new ArrayList<>();
                }

                public double getMetres() {
                    return metres;
                }

                public void setMetres(double metres) {
                    this.metres = metres;
                }

                public String getEncodedWaypoints() {
                    return encodedWaypoints;
                }

                public void setEncodedWaypoints(String encodedWaypoints) {
                    this.encodedWaypoints = encodedWaypoints;
                }
            }
        }
    }

    /**
     * Embedded sample document with one trip object under the key trip and five segments entries.
     * It is a non-static field without transient, so Gson also treats it as a JSON property of
     * AlternetRouteModel when reading or writing that class.
     */
    String tripData = "{\"trip\":[{\"arrive\":1511167972,\"availability\":\"AVAILABLE\",\"caloriesCost\":8,\"carbonCost\":1,\"currencySymbol\":\"$\",\"depart\":1511164913,\"hassleCost\":3,\"mainSegmentHashCode\":1914594939,\"moneyCost\":13.25,\"moneyUSDCost\":13.25,\"plannedURL\":\"https://trips.example/satapp/trip/planned/762a87fb-f253-4726-8a3d-b89c189fdc09\",\"queryIsLeaveAfter\":true,\"queryTime\":1511175996,\"saveURL\":\"https://trips.example/satapp/trip/save/762a87fb-f253-4726-8a3d-b89c189fdc09\",\"segments\":[{\"availability\":\"AVAILABLE\",\"endTime\":1511165393,\"segmentTemplateHashCode\":-437984357,\"startTime\":1511164913},{\"availability\":\"AVAILABLE\",\"endTime\":1511165873,\"segmentTemplateHashCode\":-1352223813,\"startTime\":1511165393},{\"availability\":\"AVAILABLE\",\"endTime\":1511166060,\"segmentTemplateHashCode\":1712395376,\"startTime\":1511165873},{\"availability\":\"AVAILABLE\",\"endTime\":1511167540,\"segmentTemplateHashCode\":1914594939,\"serviceColor\":{\"blue\":67,\"green\":58,\"red\":238},\"serviceDirection\":\"North Hollywood\",\"serviceName\":\"Metro Red Line (802)\",\"serviceNumber\":\"Red\",\"serviceTripID\":\"43369924\",\"startTime\":1511166060,\"stops\":12,\"ticketWebsiteURL\":\"https://www.metro.net/riding/fares/\"},{\"availability\":\"AVAILABLE\",\"endTime\":1511167972,\"segmentTemplateHashCode\":706642740,\"startTime\":1511167556}],\"temporaryURL\":\"https://trips.example/satapp/trip/762a87fb-f253-4726-8a3d-b89c189fdc09\",\"updateURL\":\"https://trips.example/satapp/trip/update/762a87fb-f253-4726-8a3d-b89c189fdc09?hash=-385749490\",\"weightedScore\":1282.8}]}";

    /**
     * Builds a library Trip from the first entry of tripData, wraps it in a single TripGroup,
     * stores the one-group list on the TripkitController instance and returns that same Trip. If
     * arrayTripsBeanFromData hits a JSONException it returns an empty list, and the following
     * get(0) throws IndexOutOfBoundsException; with tripData as shown, the list has one entry.
     */
    public Trip createDummyTripData() {

        /*get trip */
        TripsBean trip = TripsBean.arrayTripsBeanFromData(tripData, "trip").get(0);

        /*Craete list trip*/
        ArrayList<Trip> listTrip = new ArrayList<>();

        /*Create trip*/
        TripGroup tripGroup = new TripGroup();
        // The group's frequency and id are set to fixed values, 1 and 0, not taken from the parsed
        // JSON.
        tripGroup.setFrequency(1);
        tripGroup.setId(0L);

        // Only id, carbon cost and hassle cost are copied. Depart, arrive, money cost, URLs and
        // segments parsed into the TripsBean are not passed to the Trip.
        Trip t = new Trip();
        // The sample has no mId key, so this passes the bean's default of 0.
        t.setId(trip.getMId());
        // With the sample data, this copies carbonCost 1 and the next line copies hassleCost 3,
        // both parsed as floats.
        t.setCarbonCost(trip.getCarbonCost());
        t.setHassleCost(trip.getHassleCost());

        // Inserting at index 0 of an empty list has the same effect as add, so t becomes the only
        // element.
        listTrip.add(0, t);
        // The group receives listTrip itself; this method keeps no other reference to the list
        // after returning.
        tripGroup.setTrips(listTrip);

        //add trip group
        List<TripGroup> tripGroups = new ArrayList<>();

        // The list holds exactly one group, so the controller is handed that single group by this
        // call.
        tripGroups.add(tripGroup);


        // The controller is obtained with getInstance rather than passed in, so the caller cannot
        // choose which controller receives the groups.
        TripkitController tripkitController = TripkitController.getInstance();
        tripkitController.setListTripGroup(tripGroups);

        // Returns the same Trip instance that was added to listTrip.
        return t;
    }

}
