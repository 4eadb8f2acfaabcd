/*
 * Holds a person's profile (names, gender, review counts, reliability, rating, smoker and talker
 * flags, contact details and an optional picture) and moves it between Android components as a
 * Parcelable. Instances come from the convenience constructors, which all funnel into init, from a
 * server JSON object, or from a Parcel written by writeToParcel. Two static helpers convert a
 * Bitmap to PNG bytes and back for storage outside the parcel.
 */
package com.meldanex.lago.datamodel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class XarUser implements Parcelable{
    private String firstName;
    private String lastName;
    private String gender;
    private int reviews;
    private int reliability;
    private int rating;
    private boolean talker;
    private boolean nonSmoker;
    private Bitmap image;
    private String email;
    private String mobileNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * Starts reviews, reliability and rating at 0 and image at null; like the other value
     * constructors, it leaves email and mobile number null.
     */
    public XarUser(String firstName, String lastName, String gender, boolean nonSmoker,
                   boolean talker) {
        init(firstName, lastName, gender, 0, 0, 0, 0, nonSmoker, talker, null);
    }

    public XarUser(String firstName, String lastName, String gender, int reviews, int reliability,
                   int rating, boolean nonSmoker, boolean talker) {
        init(firstName, lastName, gender, reviews, reliability, rating, 0, nonSmoker, talker, null);
    }

    public XarUser(String firstName, String lastName, String gender, int reviews, int reliability,
                   int rating, int additionalPassenger, boolean nonSmoker, boolean talker) {
        init(firstName, lastName, gender, reviews, reliability, rating, additionalPassenger, nonSmoker, talker, null);
    }

    public XarUser(String firstName, String lastName, String gender, int reviews, int reliability,
                   int rating, boolean nonSmoker, boolean talker, Bitmap image) {
        init(firstName, lastName, gender, reviews, reliability, rating, 0, nonSmoker, talker, image);
    }

    /**
     * Reads the server's capitalised keys. Fields read before a missing or mistyped key keep their
     * values and later ones stay at defaults, because the JSONException is only printed.
     */
    public XarUser(JSONObject xarUser){
        try {

            this.firstName = xarUser.getString("FirstName");
            this.lastName = xarUser.getString("LastName");
            this.gender = xarUser.getString("Gender");
            // The server sends a Smoker flag; it is inverted, so Smoker true gives nonSmoker
            // false.
            this.nonSmoker = !xarUser.getBoolean("Smoker");
            this.talker = xarUser.getBoolean("Talker");
            // Email is optional and stays null when absent; every other key is required.
            if(xarUser.has("Email")) {
                this.email = xarUser.getString("Email");
            }
            this.reviews = 0;
            this.reliability = 0;
            this.rating = 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void init(String firstName, String lastName, String gender, int reviews, int reliability,
                      int rating, int additionalPassenger, boolean nonSmoker, boolean talker, Bitmap image) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.reviews = reviews;
        this.reliability = reliability;
        this.rating = rating;
        this.nonSmoker = nonSmoker;
        this.talker = talker;
        this.image = image;

    }

    /**
     * Always encodes PNG; the quality argument 0 is ignored by Android for lossless formats, so
     * the image is not degraded.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }

    /**
     * Returns null if the bytes cannot be decoded, per BitmapFactory.
     */
    public static Bitmap getBitmapFromBytes(byte[] image){
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getReviews() {
        return reviews;
    }

    public void setReviews(int reviews) {
        this.reviews = reviews;
    }

    public int getReliability() {
        return reliability;
    }

    public void setReliability(int reliability) {
        this.reliability = reliability;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isNonSmoker() {
        return nonSmoker;
    }

    public void setNonSmoker(boolean nonSmoker) {
        this.nonSmoker = nonSmoker;
    }

    public boolean isTalker() {
        return talker;
    }

    public void setTalker(boolean talker) {
        this.talker = talker;
    }

    /**
     * Only the exact string M counts as male; any other gender value, including lower-case m,
     * makes isFemale true.
     */
    public boolean isMale(){
        return (this.gender.equals("M"));
    }

    public boolean isFemale(){
        return !(isMale());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly; adding a field
        // means adding it at the same position in both.
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.gender);
        dest.writeInt(this.reviews);
        dest.writeInt(this.reliability);
        dest.writeInt(this.rating);
        // Booleans travel as single bytes, 1 for true and 0 for false.
        dest.writeByte(this.nonSmoker ? (byte) 1 : (byte) 0);
        dest.writeByte(this.talker ? (byte) 1 : (byte) 0);
        dest.writeString(this.email);
        dest.writeString(this.mobileNumber);
        // The Bitmap is written last as a nested Parcelable, and a null image is written as null
        // and read back as null.
        dest.writeParcelable(this.image, flags);
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel, for example when a XarUser
     * is passed in an Intent extra.
     */
    public static final Parcelable.Creator<XarUser> CREATOR = new Parcelable.Creator<XarUser>() {
        @Override
        public XarUser createFromParcel(Parcel source) {
            return new XarUser(source);
        }

        @Override
        public XarUser[] newArray(int size) {
            return new XarUser[size];
        }
    };

    /**
     * Reads fields in the exact order writeToParcel wrote them; the image uses Bitmap's class
     * loader to locate its creator.
     */
    protected XarUser(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.gender = in.readString();
        this.reviews = in.readInt();
        this.reliability = in.readInt();
        this.rating = in.readInt();
        this.nonSmoker = in.readByte() != 0;
        this.talker = in.readByte() != 0;
        this.email = in.readString();
        this.mobileNumber = in.readString();
        this.image = in.readParcelable(Bitmap.class.getClassLoader());
    }
}
