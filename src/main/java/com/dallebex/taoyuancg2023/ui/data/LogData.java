/*
 * Holds one log record as ten private strings set only by the constructor and read back through
 * getters. It implements Serializable, and since every field is a String, instances can be written
 * with Java serialization as a whole.
 */
package com.dallebex.taoyuancg2023.ui.data;

import java.io.Serializable;

public class LogData implements Serializable {
    private String id;
    private String date;
    private String company;
    private String area;
    private String startRoute;
    private String startRouteId;
    private String endRoute;
    private String endRouteId;
    private String status;
    private String reviewMemo;

    public LogData(String id, String date, String company, String area, String startRoute, String startRouteId, String endRoute, String endRouteId, String status, String reviewMemo) {
        this.id = id;
        this.date = date;
        this.company = company;
        this.area = area;
        this.startRoute = startRoute;
        this.endRoute = endRoute;
        this.startRouteId = startRouteId;
        this.endRouteId = endRouteId;
        this.status = status;
        this.reviewMemo = reviewMemo;
    }

    public String getID() {
        return id;

    }

    public String getDate() {
        return date;
    }

    public String getCompany() {
        return company;
    }

    public String getArea() {
        return area;
    }

    public String getStartRoute() {
        return startRoute;
    }

    public String getStartRouteId() {
        return startRouteId;
    }

    public String getEndRoute() {
        return endRoute;
    }

    public String getEndRouteId() {
        return endRouteId;
    }

    public String getStatus() {
        return status;
    }

    public String getReviewMemo() {
        return reviewMemo;
    }

    /**
     * Equality depends on date alone: two records with different ids, areas or statuses but the
     * same date compare equal. The argument is cast without a type check, so o must be a LogData,
     * and this record's date must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        LogData r = (LogData) o;
        return date.equals(r.date);
    }
}
