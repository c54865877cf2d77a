/*
 * Single-method callback through which the implementer reports its previously expanded schedule
 * detail as an int.
 */
package hana.radiolibrary.team.newquickaction;

public interface OnScheduleCallback {
   int getPreviosExpandDetailSchedule();
}
