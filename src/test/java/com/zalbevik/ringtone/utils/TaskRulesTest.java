/*
 * Checks three static helpers: DateFormatUtil's day comparison, ValidateTime's minute interval
 * counted from a last completion, and the request signature from Constants.
 */
package com.zalbevik.ringtone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

public class TaskRulesTest {

    @Test
    public void dayComparisonMarksPastTodayAndFuture() {
        // ">" means the first day is the earlier one, "<" the later one and "=" the same day, also
        // across a year end.
        assertEquals(">", DateFormatUtil.isDateOneBigger("2026-12-14", "2026-12-18"));
        assertEquals("<", DateFormatUtil.isDateOneBigger("2026-12-20", "2026-12-18"));
        assertEquals("=", DateFormatUtil.isDateOneBigger(
                DateFormatUtil.getDateFormat("2026-12-18 23:59:59", "yyyy-MM-dd"), "2026-12-18"));
        assertEquals(">", DateFormatUtil.isDateOneBigger("2025-12-31", "2026-01-01"));
    }

    @Test
    public void taskIntervalCountsFromTheLastCompletion() {
        // Between 10:00:00 and 10:29:30 only 29.5 of the 30 minutes pass, so the interval still
        // holds; validateTimenew gives 1 there and 30 when no time has passed.
        assertTrue(ValidateTime.validateTime("2026-12-18 10:00:00", "2026-12-18 10:29:30", 30));
        assertEquals(1, ValidateTime.validateTimenew("2026-12-18 10:00:00", "2026-12-18 10:29:30", 30));
        assertEquals(30, ValidateTime.validateTimenew("2026-12-18 10:00:00", "2026-12-18 10:00:00", 30));
        assertFalse(ValidateTime.validateTime("2026-12-18 10:00:00", "2026-12-18 10:30:00", 30));
        // At exactly 30 minutes, and at 40 minutes across midnight, it no longer holds.
        assertFalse(ValidateTime.validateTime("2026-12-17 23:50:00", "2026-12-18 00:30:00", 30));
    }

    @Test
    public void signatureIsTheKeyedMd5OfTheSortedParameters() {
        // Map.of has no fixed iteration order, so this fixed value can match only if the method
        // orders the keys itself.
        assertEquals("B4637C91789C7DABDC6189F2F3FAEFA2", Constants.generateSignatures(
                Map.of("timespan", "1700000000", "phone", "13800000000", "nonce_str", "abcde")));
    }
}
