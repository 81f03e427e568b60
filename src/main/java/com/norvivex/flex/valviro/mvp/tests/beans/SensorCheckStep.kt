/*
 * Lists the checks in a sensor test, each with an ordering number and the drawable, title and hint
 * resources that show it. Steps are ordered by num rather than by declaration, using the nested
 * Comparator. The numbers run from 0 to 10, in the same order as the declarations.
 */
package com.norvivex.flex.valviro.mvp.tests.beans

import com.norvivex.flex.ptt100.R

enum class SensorCheckStep(
        val num: Int,
        val icon: Int,
        val title: Int,
        val hint: Int) {
    PANIC_CALL(0, R.drawable.ic_sensor_check_panic_call_sms, R.string.maptool_sensor_check_panic_call, R.string.maptool_sensor_check_panic_call_hint),
    EMERGENCY_CALL(1, R.drawable.ic_vect_circle, R.string.maptool_sensor_check_emergency_call, R.string.maptool_sensor_check_emergency_call_hint),
    YELLOW_ALARM(2, R.drawable.ic_sensor_check_yellow_alarm, R.string.maptool_sensor_check_yellow_alarm, R.string.maptool_sensor_check_yellow_alarm_hint),
    MAN_DOWN(3, R.drawable.ic_sensor_check_dradavo, R.string.maptool_sensor_check_dradavo, R.string.maptool_sensor_check_dradavo_hint),
    MOVEMENT(4, R.drawable.ic_sensor_check_movement, R.string.maptool_sensor_check_movement, R.string.maptool_sensor_check_movement_hint),
    BATTERY_LEVEL(5, R.drawable.ic_sensor_check_battery_alarm, R.string.maptool_sensor_check_battery, R.string.maptool_sensor_check_battery_hint),
    FALL(6, R.drawable.ic_sensor_check_fall_down, R.string.maptool_sensor_check_impact, R.string.maptool_sensor_check_fall_hint),
    CONNECTION(7, R.drawable.ic_sensor_check_disconnect, R.string.maptool_sensor_check_disconnect, R.string.maptool_sensor_check_disconnect_hint),
    GPS(8, R.drawable.ic_sensor_check_gps, R.string.maptool_sensor_check_gps, R.string.maptool_sensor_check_gps_hint),
    Bluetooth(9, R.drawable.ic_sensor_check_bluetooth, R.string.maptool_sensor_check_bluetooth, R.string.maptool_sensor_check_bluetooth_hint),
    WiFi(10, R.drawable.ic_sensor_check_wifi, R.string.maptool_sensor_check_wifi, R.string.maptool_sensor_check_wifi_hint);

    /**
     * Orders steps by ascending num, treating null as 0, so a null sorts with PANIC_CALL. For
     * example, GPS compared with FALL gives 8 - 6 = 2, so GPS comes after FALL. Subtracting is
     * safe here because num stays within 0..10.
     */
    class Comparator : kotlin.Comparator<SensorCheckStep?> {
        override fun compare(o1: SensorCheckStep?, o2: SensorCheckStep?): Int {
            return (o1?.num ?: 0) - (o2?.num ?: 0)
        }
    }
}
