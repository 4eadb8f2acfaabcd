package com.meldanex.lago.util;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public class CountryToPhonePrefix {

    /**
     * The calling code of a country's ISO code, "1" for "us"; "0" for an unknown or empty code.
     */
    public static String prefixFor(String iso) {
        return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso.toUpperCase(Locale.US)));
    }
}
