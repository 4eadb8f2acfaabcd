/*
 * Unit tests for the data models. XarUser is built from JSON, sent through a Parcel, and turned
 * from a bitmap into bytes and back. The notification trip and route models are parsed from a
 * named key of a JSON string. The dummy trip is also handed to the TripkitController singleton.
 */
package com.meldanex.lago.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.meldanex.lago.controller.TripkitController;
import com.meldanex.lago.notification.AlternetRouteModel;
import com.meldanex.lago.notification.AlternetTripModel;
import com.skedgo.android.common.model.Trip;
import com.skedgo.android.common.model.TripGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void xarUserReadsJsonUntilAKeyIsMissing() throws Exception {
        // Gender "M" makes isMale true, and Smoker true makes isNonSmoker false.
        XarUser user = new XarUser(new JSONObject(
                "{\"FirstName\":\"Ana\",\"LastName\":\"Ruiz\",\"Gender\":\"M\",\"Smoker\":true,\"Talker\":false,\"Email\":\"a@b.c\"}"));
        assertEquals("Ana", user.getFirstName());
        assertFalse(user.isNonSmoker());
        assertEquals("a@b.c", user.getEmail());
        assertTrue(user.isMale());

        // With Gender missing, Email comes back null even though it is present, while LastName is
        // kept, which matches the test name: fields are read only until the first missing key.
        XarUser partial = new XarUser(new JSONObject("{\"FirstName\":\"Ana\",\"LastName\":\"Ruiz\",\"Email\":\"a@b.c\"}"));
        assertEquals("Ruiz", partial.getLastName());
        assertNull(partial.getGender());
        assertNull(partial.getEmail());
    }

    @Test
    public void xarUserSurvivesAParcelAndItsPhotoItsBytes() {
        XarUser user = new XarUser("Ana", "Ruiz", "m", 3, 4, 5, false, true);
        user.setEmail("a@b.c");
        user.setMobileNumber("5550100");
        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        // Rewinds the parcel first; without this, createFromParcel would start reading at the end
        // of the data just written.
        parcel.setDataPosition(0);
        XarUser copy = XarUser.CREATOR.createFromParcel(parcel);
        assertEquals("Ruiz", copy.getLastName());
        assertEquals(4, copy.getReliability());
        assertEquals(5, copy.getRating());
        assertFalse(copy.isNonSmoker());
        assertTrue(copy.isTalker());
        assertEquals("a@b.c", copy.getEmail());
        assertEquals("5550100", copy.getMobileNumber());
        assertTrue(copy.isFemale());

        Bitmap photo = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // Width 3 after encoding and decoding shows the bytes hold the whole image.
        assertEquals(3, XarUser.getBitmapFromBytes(XarUser.getBytes(photo)).getWidth());
    }

    @Test
    public void tripModelsParseTheirKeyAndEmptyWhenItIsMissing() {
        String json = "{\"trip\":{\"carbonCost\":2,\"moneyCost\":13.25,\"segments\":[{\"serviceName\":\"Red\"}]},"
                + "\"trips\":[{\"hassleCost\":4}]}";
        // objectFromData takes the object under the given key, here "trip"; for an absent key it
        // returns null, as checked below.
        AlternetTripModel trip = AlternetTripModel.objectFromData(json, "trip");
        assertEquals(2, trip.getCarbonCost());
        assertEquals(13.25, trip.getMoneyCost(), 0);
        assertEquals(1, trip.getSegments().size());
        assertEquals(4, AlternetTripModel.arrayAlternetTripModelFromData(json, "trips").get(0).getHassleCost());
        // For an absent key the list variant returns an empty list, not null.
        assertTrue(AlternetTripModel.arrayAlternetTripModelFromData(json, "none").isEmpty());
        assertNull(AlternetTripModel.objectFromData(json, "none"));

        AlternetRouteModel route = AlternetRouteModel.objectFromData("{\"route\":{\"id\":7,\"trips\":[{\"carbonCost\":1.5}]}}", "route");
        assertEquals(7, route.getId());
        // carbonCost 1.5 comes back as a float, so fractional values are kept.
        assertEquals(1.5f, route.getTrips().get(0).getCarbonCost(), 0);
    }

    @Test
    public void dummyTripIsTheSamplesFirstTripHandedToTripkit() {
        Trip trip = new AlternetRouteModel().createDummyTripData();
        assertEquals(1f, trip.getCarbonCost(), 0);
        assertEquals(3f, trip.getHassleCost(), 0);
        // Building the dummy trip also registers it with TripkitController as the only trip group,
        // and the group holds the very same Trip object.
        List<TripGroup> groups = TripkitController.getInstance().getListTripGroup();
        assertEquals(1, groups.size());
        assertSame(trip, groups.get(0).getTrips().get(0));
    }
}
