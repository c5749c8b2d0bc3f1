package org.dorlanor.stextras.quest.schedule;

import java.time.Instant;

/**
 * The UTC quest schedule. A daily period is the epoch day; a weekly period counts weeks that start
 * on Monday 00:00 UTC (epoch day 0 was a Thursday, so day + 3 puts Mondays on multiples of 7).
 */
public final class QuestScheduleService {
    private static final long DAY = 86400L;

    private QuestScheduleService() {}

    public static long currentDailyPeriod() {
        return dailyPeriod(now());
    }

    public static long currentWeeklyPeriod() {
        return weeklyPeriod(now());
    }

    /** Seconds to the next UTC midnight (a full day at midnight itself). */
    public static long secondsUntilNextDailyUtc() {
        return secondsUntilNextDaily(now());
    }

    /** Seconds to the next Monday 00:00 UTC (a full week at that moment itself). */
    public static long secondsUntilNextWeeklyUtc() {
        return secondsUntilNextWeekly(now());
    }

    static long dailyPeriod(long epochSecond) {
        return Math.floorDiv(epochSecond, DAY);
    }

    static long weeklyPeriod(long epochSecond) {
        return Math.floorDiv(dailyPeriod(epochSecond) + 3, 7);
    }

    static long secondsUntilNextDaily(long epochSecond) {
        return (dailyPeriod(epochSecond) + 1) * DAY - epochSecond;
    }

    static long secondsUntilNextWeekly(long epochSecond) {
        return ((weeklyPeriod(epochSecond) + 1) * 7 - 3) * DAY - epochSecond;
    }

    private static long now() {
        return Instant.now().getEpochSecond();
    }
}
