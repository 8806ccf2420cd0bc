package com.mirerel.qrcodescanner;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.IntentUtils;

/** The rules the result screen reads a code by: its content type and a barcode's GS1 country prefix. */
@RunWith(RobolectricTestRunner.class)
public class ContentParsingTest {
    private static void assertType(int type, String... texts) {
        for (String text : texts) {
            assertEquals(text, type, IntentUtils.detectContentType(text));
        }
    }

    @Test
    public void detectContentType() {
        assertType(2, "https://youtu.be/x", "https://www.youtube.com/watch?v=x", "https://youtube.com/x");
        assertType(1, "https://example.org", "example.org/a?b=c");
        assertType(3, "+33123456789", "tel:+33123456789");
        assertType(4, "ann@example.org", "mailto:ann@example.org", "MAILTO:ann@example.org", "MATMSG:TO:a@b.c;;");
        assertType(6, "BEGIN:VCARD\nFN:Ann\nEND:VCARD");
        assertType(9, "BEGIN:VEVENT\nSUMMARY:Party\nEND:VEVENT");
        assertType(7, "SMSTO:+123:hi", "smsto:+123:hi");
        assertType(8, "WIFI:S:Home;;");
        assertType(10, "geo:48.85,2.35");
        // plain text, texts shorter than the prefixes and the wrong case of a prefix read as text
        assertType(5, "plain text", "", "te", "wifi:S:Home;;", "GEO:48.85,2.35");
    }

    @Test
    public void countryPrefixTable() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals("\uD83C\uDDE7\uD83C\uDDEC Bulgaria", IntentUtils.lookupCountryFlag(resources, "380"));
        assertEquals("\uD83C\uDDEB\uD83C\uDDF7 France & Monaco", IntentUtils.lookupCountryFlag(resources, "300"));
        assertEquals("\uD83C\uDDEB\uD83C\uDDF7 France & Monaco", IntentUtils.lookupCountryFlag(resources, "379"));
        assertEquals("\uD83C\uDDFA\uD83C\uDDF8 USA & Canada", IntentUtils.lookupCountryFlag(resources, "000"));
        assertEquals("\uD83D\uDCDA Books ISBN", IntentUtils.lookupCountryFlag(resources, "978"));
        assertEquals("\uD83D\uDCDA Books ISBN", IntentUtils.lookupCountryFlag(resources, "979"));
        // gaps: next to a range's end, next to a 3-digit entry, and past the last entry
        assertEquals("", IntentUtils.lookupCountryFlag(resources, "020"));
        assertEquals("", IntentUtils.lookupCountryFlag(resources, "381"));
        assertEquals("", IntentUtils.lookupCountryFlag(resources, "980"));
    }
}
