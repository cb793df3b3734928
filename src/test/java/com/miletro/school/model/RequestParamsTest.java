/*
 * Builds RequestParams with a param, a field and a null param, then recomputes the expected sign
 * from the query and compares it with the sign the class put there.
 */
package com.miletro.school.model;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    @Test
    public void signCoversSortedParamsAndFields() throws Exception {
        RequestParams params = new RequestParams();
        params.addParam("zeta", "1");
        params.addField("alpha", "2");
        // A null value is dropped: it appears neither in the query nor in the signed text.
        params.addParam("skipped", null);

        Map<String, String> query = params.query();

        // The expected text takes the query in key order, without the sign itself but with the
        // field alpha, which the sign covers even though the query does not carry it; the F entry
        // the class adds is signed too.
        TreeMap<String, String> signed = new TreeMap<>(query);
        signed.remove("sign");
        signed.put("alpha", "2");
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            source.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        source.append("key=YOUR_MILETRO_SECRET");
        byte[] digest = MessageDigest.getInstance("MD5").digest(source.toString().getBytes("UTF-8"));
        // %032x pads the MD5 to 32 hex digits, so leading zeros are kept and the substring offsets
        // stay fixed.
        String md5 = String.format("%032x", new BigInteger(1, digest));

        // The sign is the 24 characters at indexes 3 to 26 of the hex digest, upper-cased.
        assertEquals(md5.substring(3, 27).toUpperCase(), query.get("sign"));
        assertEquals("android", query.get("F"));
        assertEquals(false, query.containsKey("alpha"));
        assertEquals(false, query.containsKey("skipped"));
        assertEquals("2", params.fields().get("alpha"));
    }
}
