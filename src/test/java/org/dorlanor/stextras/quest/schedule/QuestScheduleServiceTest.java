/*
 * Checks the UTC period arithmetic: daily periods turn at midnight and weekly ones at Monday
 * midnight, and the seconds-until counts run from a full period down to 1 just before the turn.
 */
package org.dorlanor.stextras.quest.schedule;

import static org.dorlanor.stextras.quest.schedule.QuestScheduleService.*;
import static org.junit.jupiter.api.Assertions.*;

import java.time.Instant;

import org.junit.jupiter.api.Test;

class QuestScheduleServiceTest {
    @Test
    void periodsTurnAndSecondsRunOutAtUtcMidnightAndMonday() {
        // Monday 00:00 UTC starts both a daily and a weekly period, so both counts are full here.
        long monday = Instant.parse("2026-08-03T00:00:00Z").getEpochSecond();
        assertEquals(86400, secondsUntilNextDaily(monday));
        assertEquals(1, secondsUntilNextDaily(monday + 86399));
        assertEquals(dailyPeriod(monday) + 1, dailyPeriod(monday + 86400));
        assertEquals(1, secondsUntilNextWeekly(monday - 1));
        assertEquals(7 * 86400, secondsUntilNextWeekly(monday));
        assertEquals(weeklyPeriod(monday - 1) + 1, weeklyPeriod(monday));
        // These read the live clock, so only their ranges can be asserted.
        long daily = secondsUntilNextDailyUtc(), weekly = secondsUntilNextWeeklyUtc();
        assertTrue(daily > 0 && daily <= 86400 && weekly >= daily && weekly <= 7 * 86400);
    }
}
