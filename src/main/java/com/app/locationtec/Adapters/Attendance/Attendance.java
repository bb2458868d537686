/*
 * Holds one attendance record as three public strings, for the date, the in-time and the out-time.
 */
package com.app.locationtec.Adapters.Attendance;

public class Attendance {


    public String Date;

    public String InTime;
    public String OutTime;


    public Attendance(String date, String inTime, String outTime) {

        Date = date;

        InTime = inTime;
        OutTime = outTime;
    }

    public Attendance() {
    }
}
