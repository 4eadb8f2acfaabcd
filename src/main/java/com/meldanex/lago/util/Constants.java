/*
 * Holds the app's shared constants: supported city names, integer codes for every transport type,
 * a mapping from routing mode id strings to those codes, prefix tests on vehicle ids, map centres,
 * intent extra keys and search and settings type values. The mapping and the prefix tests are
 * static and stateless, so callers can use them from any thread.
 */
package com.meldanex.lago.util;

import com.google.android.gms.maps.model.LatLng;

public class Constants {

    /**
     * These are display names for the cities; LA also serves as the default city in Config.
     */
    public static class SUPPORTED_CITIES_NAMES{
    	public static final String DENVER = "Denver, CO, USA";
		public static final String BOULDER = "Boulder, CO, USA";
		public static final String BENGALURU = "Bengaluru, India";
		public static final String LA = "Los Angeles, CA, USA";
    }

	/** All possible transports that can be used to build routes */
	public static final int TRANSPORT_BUS = 0;
	public static final int TRANSPORT_CABLE_CAR = 1;
	public static final int TRANSPORT_CAR = 2;
	public static final int TRANSPORT_CAR_POOL = 3;
	public static final int TRANSPORT_CAR_RENTAL = 4;
	public static final int TRANSPORT_CAR_SHARE = 5;
	public static final int TRANSPORT_CYCLE = 6;
	public static final int TRANSPORT_FERRY = 7;
	public static final int TRANSPORT_FUNICULAR = 8;
	public static final int TRANSPORT_GONDOLA = 9;
	public static final int TRANSPORT_INTERCITY = 10;
	public static final int TRANSPORT_MONORAIL = 11;
	public static final int TRANSPORT_MOTORCYCLE = 12;
	public static final int TRANSPORT_PARK = 13;
	public static final int TRANSPORT_PLANE = 14;
	public static final int TRANSPORT_SCHOOL_BUS = 15;
	public static final int TRANSPORT_SHUTTLE_BUS = 16;
	public static final int TRANSPORT_SUBWAY = 17;
	public static final int TRANSPORT_TAXI = 18;
	public static final int TRANSPORT_TNC = 19;
	public static final int TRANSPORT_TRAIN = 20;
	public static final int TRANSPORT_TRAM = 21;
	public static final int TRANSPORT_TOLL = 22;
	public static final int TRANSPORT_WAIT = 23;
	public static final int TRANSPORT_WALK = 24;
	/**
	 * getTransportModeIntFromId never returns TRANSPORT_UNKNOWN; it signals an unknown mode id
	 * with -1 instead.
	 */
	public static final int TRANSPORT_UNKNOWN = 25;
	public static final int TRANSPORT_UBER = 26;
	public static final int TRANSPORT_LYFT = 27;
	public static final int TRANSPORT_CAR2GO = 28;
	public static final int TRANSPORT_DENVER_CYCLE = 29;
	public static final int TRANSPORT_PARATRANSIT = 30;
	public static final int TRANSPORT_ZIP_CAR = 31;
	public static final int TRANSPORT_FLITWAYS = 32;
	public static final int TRANSPORT_TAXI_OLA = 33;
	public static final int TRANSPORT_AUTO_RICKSHAW = 34;

	/** Public types */
	private static final String TRANSPORT_PUBLIC_MODE_STARTER = "pt_pub";

	/** Bike share prefix */
	private static final String TRANSPORT_BIKE_SHARE_MODE_STARTER = "cy_bic-s";

	//map the mode id string to an transport type int
	//TODO figure out a good fall back mapping
	public static int getTransportModeIntFromId(String pModeId){
		// Every path through the switch overwrites this BUS value, and ids that match no case fall
		// to the default, so they yield -1 rather than BUS.
		int mappedId = TRANSPORT_BUS;
		// The match is on the whole id and ignores case, so "PS_TNC_Uber" becomes "ps_tnc_uber"
		// and gives TRANSPORT_UBER (26), while "pt_pub_bus_x" matches no case and gives -1. A null
		// pModeId throws NullPointerException here.
		switch (pModeId.toLowerCase()) {
			case "cy_":
			case "cy_bic":
				mappedId = TRANSPORT_CYCLE;
				break;
			case "in_air":
				mappedId = TRANSPORT_PLANE;
				break;
			case "wa_":
			case "wa_wal":
				mappedId = TRANSPORT_WALK;
				break;
			case "in_":
				mappedId = TRANSPORT_INTERCITY;
				break;
			case "pt_pub":
			case "pt_pub_bus":
				mappedId = TRANSPORT_BUS;
				break;
			case "pt_pub_train":
				mappedId = TRANSPORT_TRAIN;
				break;
			case "pt_pub_ferry":
				mappedId = TRANSPORT_FERRY;
				break;
			case "pt_pub_tram":
				mappedId = TRANSPORT_TRAM;
				break;
			case "pt_pub_subway":
				mappedId = TRANSPORT_SUBWAY;
				break;
			case "pt_pub_monorail":
				mappedId = TRANSPORT_MONORAIL;
				break;
			case "pt_pub_cablecar":
				mappedId = TRANSPORT_CABLE_CAR;
				break;
			case "pt_pub_funicular":
				mappedId = TRANSPORT_FUNICULAR;
				break;
			case "pt_pub_gondola":
				mappedId = TRANSPORT_GONDOLA;
				break;
			case "pt_ltd_schoolbus":
				mappedId = TRANSPORT_SCHOOL_BUS;
				break;
			case "ps_tax":
				mappedId = TRANSPORT_TAXI;
				break;
			case "ps_tnc":
			case "ps_tnc_sidecar":   //TODO for now use generic
				mappedId = TRANSPORT_TNC;
				break;
			case "ps_tnc_uber":
			case "ps_tnc_uber_x":
			case "ps_tnc_uber_black":
				mappedId = TRANSPORT_UBER;
				break;
			case "ps_tnc_lyft_line":
			case "ps_tnc_lyft":
				mappedId = TRANSPORT_LYFT;
				break;
			case "me_car-s_c2g":
				mappedId = TRANSPORT_CAR2GO;
				break;
			case "ps_shu":
				mappedId = TRANSPORT_SHUTTLE_BUS;
				break;
			case "ps_car":
			case "me_car":
				mappedId = TRANSPORT_CAR;
				break;
			case "me_car-s":
			case "me_car-s_cnd":
				mappedId = TRANSPORT_CAR_SHARE;
				break;
			case "me_car-r":
			case "me_car-s_gog":
				mappedId = TRANSPORT_CAR_RENTAL;
				break;
			case "me_car-p":
			case "ps_tnc-r":
				mappedId = TRANSPORT_CAR_POOL;
				break;
			case "me_mot":
				mappedId = TRANSPORT_MOTORCYCLE;
				break;
			case "paratransit":
				mappedId = TRANSPORT_PARATRANSIT;
				break;
			// Both of these bike-share ids map to the same code, 29.
			case "cy_bic-s_denv":
			case "cy_bic-s_bld":
				mappedId = TRANSPORT_DENVER_CYCLE;
				break;
			case "me_car-s_zip":
				mappedId = TRANSPORT_ZIP_CAR;
				break;
			case "ps_tax_flitways":
				mappedId = TRANSPORT_FLITWAYS;
				break;
			case "ps_tnc_ola":
				mappedId = TRANSPORT_TAXI_OLA;
				break;
			case "ps_ars":
				mappedId = TRANSPORT_AUTO_RICKSHAW;
				break;
			default:
				mappedId = -1;
				break;
		}
		return mappedId;
	}

	/** Public transport mode */
	public static boolean isPublicTransport(String pVehicleId){
		// This tests a prefix, not an exact id, so "PT_PUB_TRAIN" returns true and
		// "pt_ltd_schoolbus" returns false. A null id throws.
		return pVehicleId.toLowerCase().startsWith(TRANSPORT_PUBLIC_MODE_STARTER);
	}

	/** Bike Share transport mode */
	public static boolean isBikeShare(String pVehicleId){
		// "cy_bic-s_denv" returns true, but plain "cy_bic" returns false because it is shorter
		// than the prefix.
		return pVehicleId.toLowerCase().startsWith(TRANSPORT_BIKE_SHARE_MODE_STARTER);
	}

	/**
	 * Config uses this point as the map's first position.
	 */
	public static final LatLng laLatLng = new LatLng(34.050000, -118.250000);
	public static final LatLng denverLatLng = new LatLng(39.7392,-104.9903);
	public static final LatLng bengaluruLatLng = new LatLng(12.95396,77.4908534);

	public static class Extra {
		/**
		 * Each key carries the package name as a prefix, so these extras can't clash with keys
		 * that other code puts in the same intent.
		 */
		public static final String BUNDLE = "com.meldanex.lago.BUNDLE";
		public static final String SEARCH_REQUEST = "com.meldanex.lago.SEARCH_REQUEST";
		public static final String BOUNDING_BOX = "com.meldanex.lago.BOUNDING_BOX";
		public static final String SETTINGS_TYPE = "com.meldanex.lago.SETTINGS_TYPE";
	}

	/**
	 * These tell a search screen whether it is filling the trip's origin (0) or its destination
	 * (1).
	 */
	public static class SEARCH_TYPE{
		public static final int SEARCH_FROM = 0;
		public static final int SEARCH_TO = 1;
	}

	public static class SETTINGS_TYPE{
		public static final int ALL = 1;
	}

}
